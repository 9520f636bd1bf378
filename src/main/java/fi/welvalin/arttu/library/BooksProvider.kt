/*
 * BooksProvider joins the remote API with the local DAOs for categories, books, pages, favorites
 * and metadata, and hands out RxJava streams. Remote results are written to the database as a side
 * effect, and categories and fetched pages are then read back from the DAOs. Page reads try the
 * database first and go to the API only when nothing is stored. Metadata writes run inside
 * database transactions on the io scheduler.
 */
package fi.welvalin.arttu.library

import fi.welvalin.arttu.api.ArttuApi
import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.base.BaseProvider
import fi.welvalin.arttu.db.AppDatabase
import fi.welvalin.arttu.db.BookDao
import fi.welvalin.arttu.db.BookMetadataDao
import fi.welvalin.arttu.db.BookPageDao
import fi.welvalin.arttu.db.CategoryDao
import fi.welvalin.arttu.db.FavoritesDao
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.Category
import fi.welvalin.arttu.models.Favorite
import fi.welvalin.arttu.util.logD
import fi.welvalin.arttu.util.PiwikInstanceNew

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class BooksProvider : BaseProvider() {

    @Inject lateinit var api: ArttuApi
    @Inject lateinit var categoryDao: CategoryDao
    @Inject lateinit var bookDao: BookDao
    @Inject lateinit var database: AppDatabase
    @Inject lateinit var favoritesDao: FavoritesDao
    @Inject lateinit var bookPageDao: BookPageDao
    @Inject lateinit var bookMetadataDao: BookMetadataDao
    @Inject lateinit var trackingAssetProvider: TrackingAssetProvider

    /**
     * The list that is emitted comes from categoryDao, not straight from the API response, which
     * is only written to the database through storeToDb.
     */
    fun getCategories(): Observable<List<Category>> {
        return api.getBooksAndCategories()
            .doAfterSuccess(storeToDb())
            .flatMapObservable { categoryDao.all().toObservable() }
    }

    // Codes may carry a "book" prefix that the stored code lacks
    fun getBookByCode(bookCode: String) : Observable<Book> {
        // replace removes every occurrence of "book", not only a leading one: "book12" becomes
        // "12".
        return bookDao.findBookByCode(bookCode.replace("book", "")).toObservable()
    }

    /**
     * Pages are read back by bookCode after the insert, and the result is delivered on the main
     * thread.
     */
    fun fetchBookPages(book: Book): Observable<List<BookPage>> {
        return api.getBookPages(book.bookCode)
            .doAfterSuccess(storePagesToDb(book))
            .flatMapObservable { bookPageDao.findBookPagesByBookId(book.bookCode).toObservable() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * getPages runs for each list the DAO stream emits, so any empty emission starts another API
     * fetch.
     */
    fun getBookPages(book: Book): Observable<List<BookPage>> {
        return bookPageDao.findBookPagesByBookId(book.bookCode).toObservable()
            .flatMap {
                getPages(book, it)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // Fetches the pages from the API when none are stored yet
    private fun getPages(book: Book, pages: List<BookPage>): Observable<List<BookPage>> {
        return if (pages.isEmpty()) {
            fetchBookPages(book)
        } else {
            Observable.just(pages)
        }
    }

    /**
     * Only the DAO query is moved to the io scheduler.
     */
    fun getBookPageWithId(pageId: String): Observable<List<BookPage>> {
        return bookPageDao.findBookPagesByPageId(pageId).subscribeOn(Schedulers.io()).toObservable()
    }

    fun getFavoriteBooks(): Observable<List<Book>> {
        // One read: the first result of the live query, as with getAllFavoriteMetadatas.
        // A database error becomes an empty list instead of an error.
        return bookDao.favoriteBooks().take(1)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { listOf() }
            .toObservable()
    }

    /**
     * The four sources below are zipped, so the result emits true only after each of them has
     * emitted once, and it fails if any one of them fails.
     */
    fun removeFavorite(book: Book): Observable<Boolean> {

        val favorite = Observable.fromCallable<Unit> { favoritesDao.removeFavorite(book) }
            .subscribeOn(Schedulers.io())
            .doOnNext {  }

        // This is called as soon as removeFavorite runs. It must emit at least once, or the zip
        // never emits.
        val trackingAssets = trackingAssetProvider.removeTrackingAssetsFor(book)

        val pages = Observable.fromCallable { bookPageDao.deletePages(book.bookCode) }
            .subscribeOn(Schedulers.io())
            .doOnNext {  }

        // toLong runs inside the callable, so a bookCode that is not numeric becomes an error of
        // this source and fails the zipped result.
        val bookMetadata = Observable.fromCallable { bookMetadataDao.deleteMetadata(book.bookCode.toLong()) }
            .subscribeOn(Schedulers.io())
            .doOnNext { logD("D", "=====Metadata deleted ok") }

        return Observables.zip(favorite, trackingAssets, pages, bookMetadata) { _, _, _, _ -> true }
    }

    /**
     * Concatenates the book lists of all categories, so a book listed under two categories appears
     * twice.
     */
    fun getAllBooks(): Observable<List<Book>> {
        return getBooksAndStore().map { it.values.flatten() }.toObservable()
    }

    /**
     * The database is written only when the API call succeeds. An API error passes through with
     * nothing stored.
     */
    private fun getBooksAndStore(): Single<Map<Category, List<Book>>> {
        return api.getBooksAndCategories()
            .doAfterSuccess(storeToDb())


    }

    /**
     * The tracking call runs right away, even if the returned stream is never subscribed, and it
     * is skipped when getInstance returns null.
     */
    fun addAsSelected(book: Book): Observable<List<BookPage>> {
        PiwikInstanceNew.getInstance()?.favoriteBook(book)

        // The favorite row is added before the pages are stored, and both run on the thread that
        // delivers the API success.
        return api.getBookPages(book.bookCode)
            .doOnSuccess(addFavorite(book))
            .doOnSuccess(storePagesToDb(book))
            .toObservable()
    }

    private fun addFavorite(book: Book): Consumer<List<BookPage>> {
        return Consumer { favoritesDao.addFavorite(Favorite(null, book.id, book.bookCode)) }
    }

    private fun storePagesToDb(book: Book): Consumer<List<BookPage>> {
        return Consumer { pageList -> bookPageDao.insertAll(pageList, book) }
    }

    private fun storeToDb(): Consumer<Map<Category, List<Book>>> {
        return Consumer {
            categoryDao.insertAll(it.keys.toList())
            // Categories are inserted first so that listAll already holds them when books are
            // matched to categories. No outer transaction: a book's failed insert (upsert then
            // updates it) would mark it failed and roll the whole store back.
            bookDao.insertAll(it, categoryDao.listAll())
        }
    }

    /**
     * deleteAll and insertAll share one transaction, so a failed insert also undoes the delete and
     * leaves the old rows in place.
     */
    fun storeListOfAllMetadatasToDb(dataToInsert: List<BookMetadata>) : Completable {
        return Completable.fromAction {
            database.runInTransaction {
                bookMetadataDao.deleteAll()
                bookMetadataDao.insertAll(dataToInsert)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Wrapped in a transaction like the other metadata writes, with the work moved to the io
     * scheduler.
     */
    fun storeSingleMetadataToDb(dataToInsert: BookMetadata) : Completable {
        return Completable.fromAction {
            database.runInTransaction {
                bookMetadataDao.insert(dataToInsert)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun updateSingleMetadataToDb(dataToUpdate: BookMetadata) : Completable {
        return Completable.fromAction {
            database.runInTransaction {
                bookMetadataDao.update(dataToUpdate)
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same pattern as getFavoriteBooks: the first result of the query only, and an empty list on
     * error.
     */
    fun getAllFavoriteMetadatas() : Observable<List<BookMetadata>> {
        return bookMetadataDao.getAll().take(1)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { listOf() }
            .toObservable()

    }

    /**
     * This runs the DAO lookup on the caller's thread. It returns true when a favorite with this
     * bookCode exists.
     */
    fun isBookFavorited(book: Book): Boolean {
        return favoritesDao.findFavorite(book.bookCode) != null
    }
}
