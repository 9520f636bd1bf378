/*
 * Holds the book list screen's state as a BooksState in LiveData and fills it from BooksProvider.
 * Calling getBooks or loadBooks first marks the state as loading, then replaces it with the loaded
 * books or an error flag once the provider answers on the main thread. filterWithSearch edits only
 * the search term of the current state. Every subscription is collected so onCleared can drop them
 * together.
 */
package fi.welvalin.arttu.ui.books

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.base.BaseViewModel
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.models.Book

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import javax.inject.Inject

class BooksViewModel : BaseViewModel() {

    @Inject
    lateinit var booksProvider: BooksProvider

    @Inject
    lateinit var trackingAssetProvider: TrackingAssetProvider

    /**
     * Collects each load's subscription so onCleared can cancel any that are still running.
     */
    private var subscriptions: CompositeDisposable = CompositeDisposable()

    private val booksAndCategories = MutableLiveData<BooksState>()
    private val selectedBook = MutableLiveData<SelectedBookState>()

    /**
     * Starts a new load on every call, then returns the same LiveData instance to all callers.
     */
    fun getBooks(): LiveData<BooksState> {
        loadBooks()
        return booksAndCategories
    }

    fun loadBooks() {
        // Keeps the current books and search term while reloading. On the very first load, the
        // default BooksState already has loading = true.
        booksAndCategories.value = booksAndCategories.value?.copy(
                loading = true,
                error = false
        ) ?: BooksState()

        booksProvider.getAllBooks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { booksAndCategories.value = BooksState(books = it, loading = false) },
                        { booksAndCategories.value = BooksState(loading = false, error = true) }
                ).addTo(subscriptions)
    }

    fun filterWithSearch(search: String?) {
        // Does nothing until some state exists. A null search is stored as "".
        booksAndCategories.value?.let {
            booksAndCategories.value = it.copy(searchTerm = search ?: "")
        }
    }

    fun getSelectedBook(): LiveData<SelectedBookState> {
        return selectedBook
    }

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }

    data class BooksState(val books: List<Book>? = null, val loading: Boolean = true, val error: Boolean = false, val searchTerm: String = "")

    data class SelectedBookState(val book: Book? = null, val loading: Boolean = true, val error: Boolean = false)
}
