/*
 * Holds the favourites screen state in one LiveData UiState and drives it from BooksProvider
 * through RxJava chains whose subscriptions all go into one CompositeDisposable, disposed in
 * onCleared. loadFavorites zips favourite books with their metadata, drops metadata of
 * non-favourites, adds locked metadata for books that lack it, and locks books unlocked more than
 * an hour ago. It writes the result back only when it differs from what was read. Add, remove,
 * lock and unlock calls change the database through the provider and post new copies of UiState,
 * so the lists in the UI follow each change.
 */
package fi.welvalin.arttu.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.R
import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.base.BaseViewModel
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.models.ThreeTenDateTimeInstantConverter
import fi.welvalin.arttu.util.isNetworkException
import fi.welvalin.arttu.util.logE

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlin.concurrent.thread

import org.threeten.bp.Instant

class FavoriteBooksViewModel : BaseViewModel() {

    /**
     * lateinit, so both providers must be injected before any method that uses them runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var booksProvider : BooksProvider

    @Inject
    lateinit var trackingAssetProvider: TrackingAssetProvider

    /**
     * Every subscription started here is added to this container so onCleared can dispose the ones
     * still running.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * 60 * 60 * 1000 = 3,600,000 ms. It is the unlock lifetime, and also the offset for metadata
     * created as locked, which is stamped this far in the past so its unlock time has already run
     * out.
     */
    private val millisecondsToWaitToLockTheBook: Long = 60 * 60 * 1000 // milliseconds in an hour

    /**
     * loading defaults to true, so a bare UiState() is the loading state; error holds the message
     * and showErrorDialog picks a dialog over the inline error view.
     */
    data class UiState(
        val books: List<Book> = emptyList(),
        val booksMetadatas: List<BookMetadata> = emptyList(),
        val deleteMode: Boolean = false,
        val loading: Boolean = true,
        val error: String? = null,
        val showErrorDialog: Boolean = false
    )

    /**
     * Written both with setValue, which must run on the main thread and applies at once, and with
     * postValue, which is thread-safe but applied later; a read right after postValue can still
     * see the older value.
     */
    private val uiState = MutableLiveData<UiState>()

    /**
     * The reconciling pipeline runs on the io scheduler, and its result is delivered on the main
     * thread.
     */
    fun loadFavorites() {

        /**
         * Resets the whole state, deleteMode included, and shows loading until the pipeline emits.
         */
        uiState.value = UiState()

        // retrieve both favorite books and their metadata from the database
        // combine the metadata list so that each favorite book has its own
        Observable.zip(
            booksProvider.getFavoriteBooks().subscribeOn(Schedulers.io()),
            booksProvider.getAllFavoriteMetadatas().subscribeOn(Schedulers.io()),
            BiFunction<List<Book>, List<BookMetadata>, Pair<List<Book>, List<BookMetadata>>> { b, m -> Pair(b, m) }
        )
        .flatMap { result ->

            val books = result.first
            val metadatas = result.second

            // Example: at 12:00 the threshold is 11:00, so an unlocked entry last unlocked at
            // 10:30 gets locked and one unlocked at 11:15 stays unlocked.
            val currentTime = Instant.now()
            val hasBeenLockedUntilThisTime: Instant = currentTime.minusMillis(millisecondsToWaitToLockTheBook)

            // Matching is by book code string, so after this filter every remaining entry has a
            // book in the list.
            var modifiedMetadatas : MutableList<BookMetadata> =

                // keep only the metadatas that belong to a favorite book...
                metadatas.filter { metadata ->
                    books.any { it.bookCode == metadata.bookCodeString }
                }
                .toMutableList()

            // ... and add metadata for the books that didn't have metadatas earlier
            for(i in 0 until  books.size) {

                // A book that still has no metadata gets a locked entry; bookCode.toLong() throws
                // for a code that is not a number, and the throw inside flatMap reaches the error
                // handler.
                if (modifiedMetadatas.none { it.bookCodeString == books[i].bookCode }) {

                    modifiedMetadatas.add(BookMetadata(
                        bookCodeNumber = books[i].bookCode.toLong(),
                        bookCodeString = books[i].bookCode,
                        bookIsLocked = true,
                        bookTitle = books[i].title,
                        dateLastUnlocked = ThreeTenDateTimeInstantConverter.fromInstant(Instant.now().minusMillis(millisecondsToWaitToLockTheBook))
                    ))
                }
            }

            // check if any of the metadatas are for a book that isn't currently locked and
            // has been unlocked for too long and only if one is found create a new metadata and replace the old
            val newList = modifiedMetadatas.map { metadata ->

                if (!metadata.bookIsLocked) {

                    // isBefore is strict, so an entry unlocked exactly at the threshold instant
                    // stays unlocked.
                    if (ThreeTenDateTimeInstantConverter.toInstant(metadata.dateLastUnlocked).isBefore(hasBeenLockedUntilThisTime)) {

                        metadata.copy(bookIsLocked = true)
                    } else metadata

                } else metadata

            }

            // The new list holds copies, so the original metadatas list is left as read, ready for
            // the comparison below.
            modifiedMetadatas = newList.toMutableList()

            // Puts the metadata in the order of the favourite books list; indexOfFirst cannot
            // return -1 here because entries with no matching book were filtered out.
            modifiedMetadatas.sortWith( Comparator { metadata1, metadata2 ->

                val indexOf1 = result.first.indexOfFirst { it.bookCode == metadata1.bookCodeString }
                val indexOf2 = result.first.indexOfFirst { it.bookCode == metadata2.bookCodeString }

                indexOf1 compareTo indexOf2
            } )

            // sort both the original and the modified metadatas by book code so they can be compared

            val listToCompareAgainst = metadatas.sortedWith( Comparator { metadata1, metadata2 ->

                val code1 = metadata1.bookCodeNumber
                // The database copy is sorted by number so it lines up element by element with the
                // modified list below.
                val code2 = metadata2.bookCodeNumber

                code1 compareTo code2
            } )

            // Sorting both lists the same way makes the comparison ignore order; entries are
            // compared with ==, which for the copy()-able BookMetadata is field equality.
            val modifiedListToCompareAgainst = modifiedMetadatas.sortedWith( Comparator { metadata1, metadata2 ->

                val code1 = metadata1.bookCodeNumber
                val code2 = metadata2.bookCodeNumber

                code1 compareTo code2
            } )

            // Example: two stored entries plus one added for a new favourite gives sizes 2 and 3,
            // so no match and a write; a run that only reorders entries matches and skips the
            // write.
            val sizeIsSameAndTheyMatch = listToCompareAgainst.size == modifiedListToCompareAgainst.size &&
                    listToCompareAgainst.zip(modifiedListToCompareAgainst).all {
                        (itemInFirst, itemInSecond) -> itemInFirst == itemInSecond
                    }

            // store the modified metadatas only if they differ from the original ones
            if (!sizeIsSameAndTheyMatch) {

                // The whole list is stored first; the pair is emitted only after the write
                // completes, and a write failure goes to the error handler instead.
                booksProvider.storeListOfAllMetadatasToDb(modifiedMetadatas.toList())
                    .andThen(
                        Observable.just(Pair(books, modifiedMetadatas.toList()))
                    )

            } else {

                Observable.just(Pair(books, modifiedMetadatas.toList()))
            }
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { modifiedResult ->
                val (books, booksMetadatas) = modifiedResult

                // copy keeps deleteMode and clears any earlier error.
                uiState.postValue(
                    getUiStateAsItself().copy(
                        books = books,
                        booksMetadatas = booksMetadatas,
                        loading = false,
                        error = null,
                        showErrorDialog = false
                    )
                )
            },
            {
                // handleError builds the Consumer and it is applied here at once to the throwable.
                handleError(ArttuApp.app().getString(R.string.error_loading_favorites)).accept(it)
            }
        )
        .addTo(subscriptions)
    }

    /**
     * Falls back to a fresh default state when the LiveData has no value yet, so the result is
     * never null.
     */
    private fun getUiStateAsItself() : UiState = uiState.value ?: UiState()

    /**
     * Seeds a default state on first access with setValue, so this must be called on the main
     * thread.
     */
    fun getUiStateAsLiveData() : LiveData<UiState> {

        if (uiState.value == null) {
            uiState.value = UiState()
        }

        return uiState
    }

    /**
     * Reads the last applied value, so a postValue still pending is not seen.
     */
    fun hasEditMode() = getUiStateAsItself()?.deleteMode ?: false

    fun hasBooks() = getUiStateAsItself()?.books?.isNotEmpty() ?: false

    /**
     * Flips deleteMode based on the current value and leaves the other fields as they are.
     */
    fun toggleDelete() {

        val isDeleteMode = getUiStateAsItself()?.deleteMode ?: false

        uiState.postValue(
            getUiStateAsItself()?.copy(deleteMode = !isDeleteMode)
        )
    }

    /**
     * Sets loading, stores locked metadata dated an hour back, marks the book as selected, fetches
     * its tracking assets, then reloads the list; a failure at any step stops the chain and shows
     * the add error.
     */
    fun addToFavorites(book: Book) {

        uiState.postValue(
            getUiStateAsItself()?.copy(loading = true)
        )

        // adds the book metadata to the database and
        // makes sure the book is added and that an updated list of favorites is provided
        booksProvider
            .storeSingleMetadataToDb(
                BookMetadata(
                    bookCodeNumber = book.bookCode.toLong(),
                    bookCodeString = book.bookCode,
                    bookIsLocked = true,
                    bookTitle = book.title,
                    dateLastUnlocked = ThreeTenDateTimeInstantConverter.fromInstant(Instant.now().minusMillis(millisecondsToWaitToLockTheBook))
                )
            )
            .andThen(
                booksProvider.addAsSelected(book)
            )
            .flatMap { trackingAssetProvider.obtainAssetsForBook(book) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Own books is loaded again after the asset fetch so the result includes the
                    // newly added book, with its metadata stored again if a load that ran while the
                    // book was being added dropped it as belonging to no favourite.
                    loadFavorites()
                },
                handleError(ArttuApp.app().getString(R.string.could_not_add_favorite))
            )
            .addTo(subscriptions)
    }

    /**
     * The returned handler keeps the current lists, clears loading and shows the given message:
     * in the inline error view with reload for a network failure, else in the error dialog.
     */
    private fun handleError(message: String) : Consumer<Throwable> {

        // The flag comes from isNetworkException: a network failure gets the inline error with
        // reload, any other error gets the dialog.
        return Consumer { error ->

            getUiStateAsItself()?.let {
                uiState.postValue(
                    it.copy(
                        loading = false,
                        error = message,
                        showErrorDialog = !error.isNetworkException()
                    )
                )
            }

        }
    }

    /**
     * After the removal emits, both lists are read again and posted as they are, without the lock
     * and reconciliation pass that loadFavorites does.
     */
    fun removeFromFavorites(book: Book) {

        // removes the book and fetches updated list of favorites
        // without the deleted book

        booksProvider.removeFavorite(book)
            .flatMap {
                // zip pairs the n-th book list with the n-th metadata list, so the state updates
                // only once both sources have emitted.
                Observable.zip(
                        booksProvider.getFavoriteBooks(),
                        booksProvider.getAllFavoriteMetadatas(),
                        BiFunction<List<Book>, List<BookMetadata>, Pair<List<Book>, List<BookMetadata>>> { b, m -> Pair(b, m) }
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { results ->

                   val (books, booksMetadatas) = results

                    getUiStateAsItself()?.let {
                        uiState.postValue(
                            it.copy(
                                books = books,
                                booksMetadatas = booksMetadatas,
                                loading = false,
                                error = null,
                                showErrorDialog = false
                            )
                        )
                    }

                },
                handleError(ArttuApp.app().getString(R.string.could_not_remove_favorite))
            )
            .addTo(subscriptions)
    }

    /**
     * Locks, in the database and in the UI, every unlocked entry in the current state whose last
     * unlock is more than an hour old.
     */
    fun checkWhatBooksNeedLocking() {

        val uiState = getUiStateAsItself() ?: return

        val currentTime = Instant.now()

        val booksThatNeedToBeLocked: List<BookMetadata>
                = (uiState.booksMetadatas.filter {
                        if (!it.bookIsLocked) {
                            ThreeTenDateTimeInstantConverter.toInstant(it.dateLastUnlocked)
                                .isBefore(currentTime.minusMillis(millisecondsToWaitToLockTheBook))
                        } else
                            false
        })

        // Returns early so that nothing is written and no state is posted when every entry is
        // still within its hour.
        if (booksThatNeedToBeLocked.isEmpty()) return

        // Entries are matched by bookCodeNumber; matching ones become locked copies and the rest
        // are kept unchanged.
        val newBooksMetadatas = uiState.booksMetadatas.map {

            if (booksThatNeedToBeLocked.any { bookMetadata ->
                    bookMetadata.bookCodeNumber == it.bookCodeNumber
                }) {
                it.copy(bookIsLocked = true)
            } else {
                it
            }
        }

        // merge runs all updates at once on the io scheduler and completes only when every one has
        // completed; the first failure ends it with an error.
        val updateBooksToDbAndAskToDeselectThemInLandingActivity:
            Completable = Completable.merge(
                booksThatNeedToBeLocked.map {
                    booksProvider
                        .updateSingleMetadataToDb(
                            it.copy(bookIsLocked = true)
                        )
                        .subscribeOn(Schedulers.io())
                }
        )

        updateBooksToDbAndAskToDeselectThemInLandingActivity
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Posts a copy of the state read at the start of this method, and only after
                    // all writes succeed; on failure the state is left unchanged and the error is
                    // only logged.
                    this.uiState.postValue(
                        uiState.copy(
                            booksMetadatas = newBooksMetadatas
                        )
                    )
                },
                {
                    logE("D", it, "=== error " + it)
                }
            )
            .addTo(subscriptions)
    }

    /**
     * Cold Observable: nothing runs until the caller subscribes, and that subscription is not
     * added to subscriptions. It errors with NoSuchElementException when the code is not among the
     * favourites.
     */
    fun onBookSelectedAndSetLockStatus(bookCodeString: String, shouldLockTheBook: Boolean): Observable<BookMetadata> {

        // Example: at 12:00 locking stores 11:00, already past the threshold, while unlocking
        // stores 12:00, which checkWhatBooksNeedLocking will lock after 13:00.
        val modifiedDate = if (shouldLockTheBook) {
            ThreeTenDateTimeInstantConverter.fromInstant(Instant.now().minusMillis(millisecondsToWaitToLockTheBook))
        } else {
            ThreeTenDateTimeInstantConverter.fromInstant(Instant.now())
        }

        // lock/unlock book

        return booksProvider.getFavoriteBooks()
            .subscribeOn(Schedulers.io())
            .flatMap { books ->

                val book = books.firstOrNull { it.bookCode == bookCodeString }

                if (book != null) {

                    val modifiedMetadata = BookMetadata(
                        bookCodeNumber = book.bookCode.toLong(),
                        bookCodeString = book.bookCode,
                        bookIsLocked = shouldLockTheBook,
                        bookTitle = book.title,
                        dateLastUnlocked = modifiedDate
                    )

                    val updateUiState = getUiStateAsItself()

                    if (updateUiState != null) {

                        val booksMetadatas = updateUiState.booksMetadatas
                        val index = booksMetadatas.indexOfFirst { it.bookCodeString == bookCodeString }

                        // A book with no entry in the state gets its metadata emitted without a
                        // database write or a state change.
                        if (index < 0) {

                            Observable.just(modifiedMetadata)

                        } else {
                            // Keeps the stored codes and title and replaces only the lock flag and
                            // the date.
                            val modifiedMetadataInList = booksMetadatas[index].copy(
                                bookIsLocked = shouldLockTheBook,
                                dateLastUnlocked = modifiedDate
                            )

                            val newBooksMetadatas = booksMetadatas.toMutableList()
                            newBooksMetadatas[index] = modifiedMetadataInList

                            // This runs inside flatMap on the io scheduler, so postValue is used
                            // rather than setValue.
                            this.uiState.postValue(
                                updateUiState.copy(
                                    booksMetadatas = newBooksMetadatas
                                )
                            )

                            // Emits the updated entry once the database write completes.
                            booksProvider.updateSingleMetadataToDb(modifiedMetadataInList)
                                .andThen(
                                    Observable.just(modifiedMetadataInList)
                                )
                        }
                    } else {
                        Observable.just(modifiedMetadata)
                    }
                } else {
                    return@flatMap Observable.error<BookMetadata>(NoSuchElementException("no favorite book"))
                }
            }
    }

    /**
     * Same outcome as the string overload but starts from the given Book without reading
     * favourites. The UI state is posted as soon as this method is called, while the database
     * write runs only when the returned Observable is subscribed.
     */
    fun onBookSelectedAndSetLockStatus(book: Book, shouldLockTheBook: Boolean): Observable<BookMetadata> {

        val uiState = getUiStateAsItself()

        val modifiedDate = if (shouldLockTheBook) {
            ThreeTenDateTimeInstantConverter.fromInstant(Instant.now().minusMillis(millisecondsToWaitToLockTheBook))
        } else {
            ThreeTenDateTimeInstantConverter.fromInstant(Instant.now())
        }

        // lock/unlock book

        val modifiedMetadata = BookMetadata(
            bookCodeNumber = book.bookCode.toLong(),
            bookCodeString = book.bookCode,
            bookIsLocked = shouldLockTheBook,
            bookTitle = book.title,
            dateLastUnlocked = modifiedDate
        )

        if (uiState != null) {

            val booksMetadatas = uiState.booksMetadatas
            val index = booksMetadatas.indexOfFirst { it.bookCodeString == book.bookCode }

            // A book with no entry in the current state gets the new metadata emitted, with no
            // database write and no state change.
            if (index < 0) {

                return Observable.just(modifiedMetadata)

            } else {

                val modifiedMetadataInList = booksMetadatas[index].copy(
                    bookIsLocked = shouldLockTheBook,
                    dateLastUnlocked = modifiedDate
                )

                val newBooksMetadatas = booksMetadatas.toMutableList()
                newBooksMetadatas[index] = modifiedMetadataInList

                uiState?.let {
                    this.uiState.postValue(
                        uiState.copy(
                            booksMetadatas = newBooksMetadatas
                        )
                    )
                }

                // Emission happens on the main thread after the write completes.
                return booksProvider.updateSingleMetadataToDb(modifiedMetadataInList)
                    .andThen(
                        Observable.just(modifiedMetadataInList)
                    )
                    .observeOn(AndroidSchedulers.mainThread())
            }
        } else {
            return Observable.just(modifiedMetadata)
        }
    }

    /**
     * Emits true when any page of the book has Unity content; a book with no pages gives false.
     */
    fun onBookSelected(book: Book) : Observable<Boolean> {

        return booksProvider
            .getBookPages(book)
            .subscribeOn(Schedulers.io())
            .map { pages ->
                pages.any { it.contentType == ContentType.Unity }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The provider call runs on a new plain thread and the callback is invoked on that same
     * background thread, so the caller must switch to the main thread before touching views.
     */
    fun isBookFavorited(book: Book, callback: (Boolean) -> Unit) {

        thread(start = true) {
            callback(booksProvider.isBookFavorited(book))
        }
    }

    /**
     * clear disposes every pending chain so none posts state after the view model is gone.
     */
    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

}
