/*
 * Shows the book list screen. It observes a BooksViewModel scoped to this fragment for list and
 * selected-book state, and an activity-scoped FavoriteBooksViewModel. Text from the toolbar
 * SearchView goes to the view model, whose emitted state carries both the books and the search
 * term the adapter filters with. Tapping a book asks the favorites model whether it is already
 * saved. On the main thread it then offers a confirm dialog that adds the book and navigates to
 * favorites, or it shows an alert. The adapter is created in onViewCreated before the observers
 * are registered, because they call swapData.
 */
package fi.welvalin.arttu.ui.books

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.ui.dialogs.ConfirmFavoriteAddDialog
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel

/**
 * Argument key read in onCreateOptionsMenu to decide whether search starts expanded.
 */
const val OPEN_SEARCH = "OPEN_SEARCH"

class BooksFragment : Fragment(), SearchView.OnQueryTextListener {
    private lateinit var booksViewModel: BooksViewModel
    lateinit var favoritesViewModel: FavoriteBooksViewModel
    /**
     * handleError builds a dialog only while this is null, and each dialog's dismiss listener
     * clears it again.
     */
    private var dialog: AlertDialog? = null
    private lateinit var adapter: BooksAdapter

    companion object {
        /**
         * Navigation arguments; true opens the search action as soon as the menu is created.
         */
        fun buildArguments(openSearch: Boolean) = Bundle().apply {
            putBoolean(OPEN_SEARCH, openSearch)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_books, container, false)
        // Without this, onCreateOptionsMenu is never called and the search action is missing.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BooksAdapter(::onBookClicked)
        requireView().findViewById<RecyclerView>(R.id.booksList).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.booksList).adapter = adapter

        // Activity scope gives every fragment of this activity the same favorites model.
        favoritesViewModel =
            ViewModelProviders.of(requireActivity()).get(FavoriteBooksViewModel::class.java)

        booksViewModel = ViewModelProviders.of(this).get(BooksViewModel::class.java)
        // Order matters: handleBooksLoading makes the list visible once loading ends. The
        // empty-result check after it can hide the list again and show the no-results text
        // instead, for example when no title matches the search.
        booksViewModel.getBooks().observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            handleBooksLoading(it)
            handleError(it)

            if (it.books != null) {
                adapter.swapData(it.books, it.searchTerm)
                if (adapter.itemCount == 0) {
                    requireView().findViewById<TextView>(R.id.noSearchResults).visibility =
                        View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.booksList).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.noSearchResults).visibility =
                        View.GONE
                    requireView().findViewById<RecyclerView>(R.id.booksList).visibility =
                        View.VISIBLE
                }
            }
        })

        booksViewModel.getSelectedBook().observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            handleSelectedBookDownloading(it)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.books_menu, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = (searchItem?.actionView as SearchView)
        searchView.queryHint = getString(R.string.search_by_name)
        searchView.setOnQueryTextListener(this)

        // Only an explicit true opens search; missing arguments leave it collapsed.
        if (arguments?.getBoolean(OPEN_SEARCH) == true)
            searchItem.expandActionView()
    }

    /**
     * Uses the same progress bar as list loading, so whichever state arrives last decides whether
     * it shows.
     */
    private fun handleSelectedBookDownloading(state: BooksViewModel.SelectedBookState) {
        if (state.loading)
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).show()
        else
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).hide()
    }

    private fun handleError(state: BooksViewModel.BooksState) {
        // While an error dialog is open, further error states do not add another one. OK asks the
        // view model to load the books again.
        if (state.error) {
            activity?.let { act ->
                if (dialog == null)
                    dialog = AlertDialog.Builder(act)
                        .setTitle(R.string.error)
                        .setMessage(R.string.error_loading_books)
                        .setOnDismissListener { dialog = null }
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            booksViewModel.loadBooks()
                            dialog.dismiss()
                        }
                        .show()
            }
        }
    }

    private fun handleBooksLoading(state: BooksViewModel.BooksState) {
        if (state.loading) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).show()
            requireView().findViewById<RecyclerView>(R.id.booksList).visibility = View.GONE
        } else {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).hide()
            requireView().findViewById<RecyclerView>(R.id.booksList).visibility = View.VISIBLE
        }
    }

    private fun onBookClicked(book: Book) {
        // The favorites check answers through a callback, so its result is posted to the main
        // looper before any dialog is touched.
        favoritesViewModel.isBookFavorited(book) { favoritedAlready ->
            //Result is checked in the UI thread
            Handler(Looper.getMainLooper()).post {
                if (!favoritedAlready) {
                    val dialog = ConfirmFavoriteAddDialog.build(book)
                    // Skips the dialog if the fragment was detached while the check ran, because
                    // parentFragmentManager needs an attached fragment.
                    if (isAdded) {
                        dialog.show(parentFragmentManager, "confirm_dialog")
                        // Confirming adds the book and then navigates to the favorites screen.
                        dialog.setOkListener {
                            favoritesViewModel.addToFavorites(book)
                            (findNavController())?.navigate(R.id.favoriteBooksFragment)
                                ?: kotlin.run {
                                    dialog.dismiss()
                                    parentFragmentManager?.popBackStack()
                                }
                        }
                    }
                } else {
                    // Replaces the shared dialog field, so handleError opens no error dialog until
                    // this alert is dismissed.
                    dialog = AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.alert)
                        .setMessage(R.string.book_already_added)
                        .setOnDismissListener { dialog = null }
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }
            }
        }
    }

    /**
     * Submitting runs the same filter as typing. Returning true marks the event as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        booksViewModel.filterWithSearch(query)
        return true
    }

    /**
     * Refilters on every change of the text, so the list follows each keystroke.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        booksViewModel.filterWithSearch(newText)
        return true
    }
}
