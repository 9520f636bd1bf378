/*
 * Shows the user's favorite books in a grid and keeps a loading indicator, error view or dialog,
 * empty view and the list in step with a UI state observed from an activity-scoped view model.
 * Tapping a book opens the activity built by ActivityLauncher only while camera permission is
 * held; otherwise it asks again, up to a cap kept in companion fields. Removing a book asks for
 * confirmation unless forced, deletes its cached files, then removes it through the view model. A
 * local broadcast carrying a book id marks that book unlocked and refreshes its tile.
 */
package fi.welvalin.arttu.ui.favorites

import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.ui.books.BooksFragment
import fi.welvalin.arttu.util.ActivityLauncher
import fi.welvalin.arttu.util.logD
import fi.welvalin.arttu.util.logE
import fi.welvalin.arttu.util.PiwikInstanceNew

import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File

/**
 * Request code that onActivityResult must see, together with RESULT_OK and non-null data, before
 * it reads the "book" extra and adds it to favorites.
 */
const val FAVORITE_BOOK_REQUEST = 3
const val GIVE_FEEDBACK_REQUEST = 2

class FavoriteBooksFragment : Fragment() {
    /**
     * Request code that onRequestPermissionsResult matches before it updates
     * HAS_CAMERA_PERMISSION.
     */
    private val CAMERA_PERMISSION_CODE = 100
    private lateinit var adapter: FavoriteBooksAdapter
    private lateinit var viewModel: FavoriteBooksViewModel
    /**
     * Holds the one open dialog, whether error or removal; both builders check it for null, so
     * repeated state emissions or taps never stack dialogs, and the dismiss listeners clear it
     * again.
     */
    private var dialog: AlertDialog? = null

    /**
     * Companion fields are shared by every instance of this fragment for the life of the process,
     * so the retry count survives the fragment being recreated.
     */
    companion object {
        var CAMERA_PERMISSION_RETRY_COUNT = 0
        var HAS_CAMERA_PERMISSION = false
    }

    /**
     * The receiver is registered here rather than with the view, so it lives until the matching
     * unregister in onDestroy; nothing is registered if there is no context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                unlockReceiver,
                IntentFilter("fi.welvalin.arttu.UNLOCK_BOOK")
            )
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initFab()

        // The first callback opens a book, and the second removes one, with a flag that skips
        // confirmation.
        adapter = FavoriteBooksAdapter(
            { book, bookMeta ->
                onBookClicked(book, bookMeta)
            },
            { book, force ->
                onBookRemoved(book, force)
            }
        )
        view.findViewById<RecyclerView>(R.id.favoriteBooksList).layoutManager =
            GridLayoutManager(
                context,
                requireContext().resources.getInteger(R.integer.favorite_books_column_count)
            )
        view.findViewById<RecyclerView>(R.id.favoriteBooksList).adapter = adapter

        // Scoped to the activity, so the state outlives this fragment's view and is shared with
        // anything else in the same activity.
        viewModel = ViewModelProviders.of(requireActivity())
            .get(FavoriteBooksViewModel::class.java)

        // Null states are ignored. Each emission invalidates the options menu, so
        // onPrepareOptionsMenu re-reads hasBooks and hasEditMode.
        viewModel.getUiStateAsLiveData().observe(viewLifecycleOwner, { uiState ->
            if (uiState == null) return@observe

            activity?.invalidateOptionsMenu()

            if (uiState.loading) {
                view.findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).show()
            } else {
                view.findViewById<ContentLoadingProgressBar>(R.id.loadingIndicator).hide()
            }

            // The inline error view shows only for an error not meant as a dialog. For example,
            // with error "x" and showErrorDialog false it becomes visible and the list and empty
            // view are hidden; with showErrorDialog true it stays gone and a dialog appears
            // instead.
            view.findViewById<LinearLayout>(R.id.errorView)
                .visibility =
                if (uiState.error == null || uiState.showErrorDialog) View.GONE else View.VISIBLE

            if (uiState.error != null) {
                if (!uiState.showErrorDialog) {
                    view.findViewById<LinearLayout>(R.id.emptyView)
                        .visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.favoriteBooksList)
                        .visibility = View.GONE
                    view.findViewById<TextView>(R.id.errorText)
                        .text = uiState.error
                    view.findViewById<AppCompatButton>(R.id.reloadButton)
                        .setOnClickListener {
                            viewModel.loadFavorites()
                        }
                } else {
                    if (dialog == null) {
                        dialog = AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.error)
                            .setMessage(uiState.error)
                            .setOnDismissListener { dialog = null }
                            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                dialog = null
                            }.show()
                    }
                }
            } else if (uiState.books != null && uiState.booksMetadatas != null) {
                if (uiState.books.isNotEmpty()) {
                    view.findViewById<RecyclerView>(R.id.favoriteBooksList).visibility =
                        View.VISIBLE
                    view.findViewById<LinearLayout>(R.id.emptyView).visibility = View.GONE
                    // Data is swapped before delete mode is applied, so the mode covers the new
                    // items.
                    adapter.swapData(uiState.books, uiState.booksMetadatas)
                    adapter.setDeleteMode(uiState.deleteMode)
                } else {
                    view.findViewById<RecyclerView>(R.id.favoriteBooksList).visibility = View.GONE
                    view.findViewById<LinearLayout>(R.id.emptyView).visibility = View.VISIBLE
                }
            }
        })

        // Loads again every time the view is created, not only on first launch.
        viewModel.loadFavorites()

        // Asks automatically only while no check has yet been counted in this process; later
        // checks come from tapping a book.
        if (0 == CAMERA_PERMISSION_RETRY_COUNT) {
            checkCameraPermission()
        }
    }

    private fun initFab() {
        requireView().findViewById<FloatingActionButton>(R.id.addBookFab)
            .setOnClickListener {
                navigateToBooksFragment(BooksFragment.buildArguments(true))
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The book extra may still be missing, so it is null-checked before being added.
        if (resultCode == Activity.RESULT_OK && requestCode == FAVORITE_BOOK_REQUEST && data != null) {
            val book = data.getParcelableExtra<Book?>("book")

            if (null != book) {
                viewModel.addToFavorites(book)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty result array, as when the request is cancelled, counts as denied.
            HAS_CAMERA_PERMISSION = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        }
    }
    /**
     * Each call made while permission is denied raises the shared count, and the system prompt is
     * requested only for counts 1 to 3. From the fourth denied call onwards, the call just keeps
     * the flag false. A granted permission sets the flag true without touching the count.
     */
    fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Only ask the user a limited number of times
            CAMERA_PERMISSION_RETRY_COUNT++
            if(CAMERA_PERMISSION_RETRY_COUNT < 4) {
                requestPermissions(arrayOf(android.Manifest.permission.CAMERA), CAMERA_PERMISSION_CODE)
            }
            HAS_CAMERA_PERMISSION = false
        } else {
            // Permission already granted
            HAS_CAMERA_PERMISSION = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.favorite_books_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Both handled actions still fall through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_activate_delete -> {
                viewModel.toggleDelete()
                activity?.invalidateOptionsMenu()
            }
           R.id.action_open_settings_panel -> {
                navigateToSettingsFragment()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Locking is re-checked on both resume and pause, so the state is refreshed whenever the
        // screen gains or loses focus.
        viewModel.checkWhatBooksNeedLocking()
    }

    override fun onPause() {
        super.onPause()
        viewModel.checkWhatBooksNeedLocking()
    }

    /**
     * The delete toggle is visible only when the view model reports books, and its icon shows done
     * while edit mode is on and edit otherwise; each step is skipped if the menu lacks the item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val item = menu.findItem(R.id.action_activate_delete)
        if(item != null) {
            item.isVisible = viewModel.hasBooks()
        }
        val icon =
            if (viewModel.hasEditMode()) {
                R.drawable.ic_done_24dp
            } else {
                R.drawable.ic_baseline_edit_24
            }
        if(item != null) {
            item.setIcon(ContextCompat.getDrawable(requireContext(), icon))
        }
    }

    /**
     * Broadcasts with another action, or a missing or blank bookId, are ignored.
     */
    private val unlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == "fi.welvalin.arttu.UNLOCK_BOOK") {
                val bookId = intent.getStringExtra("bookId")
                if (bookId.isNullOrBlank()) return

                setUnlockStatusForCurrentBook(bookId)
            }
        }
    }

    /**
     * Asks the view model to mark the book unlocked and handles the metadata on the main thread,
     * because it touches the adapter. A null result changes nothing.
     */
    private fun setUnlockStatusForCurrentBook(bookID: String) {
        viewModel.onBookSelectedAndSetLockStatus(bookID, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bookMeta ->
                if(bookMeta != null) {
                    bookMeta.show()
                    adapter.updateMetadata(bookMeta)
                }
            }
    }

    /**
     * The view event is sent first; opening happens only outside delete mode.
     */
    private fun onBookClicked(book: Book, bookMeta: BookMetadata) {
        PiwikInstanceNew.getInstance()?.viewBook(book)

        logD("D", "-----THE BOOK ID ! IS " + book.bookCode)

        if (!viewModel.getUiStateAsLiveData().value?.deleteMode!!) {
            // take(1) ensures that only the first emission launches the activity or shows the
            // permission toast, even if the stream emits again.
            viewModel.onBookSelected(book)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if(HAS_CAMERA_PERMISSION) {
                        startActivity(ActivityLauncher.unityActivityIntent(requireContext(), book, bookMeta))
                    } else {
                        Toast.makeText(requireContext(), "Camera permission is required", Toast.LENGTH_SHORT).show()
                        checkCameraPermission()
                    }
                }
        }
    }

    /**
     * Deletes the book's cached files in the external cache directory, all named from bookCode:
     * the .dat, the .xml, the _allPages.zip and the recursively removed _allPages_unzipped folder.
     * Entries that are absent are skipped. A thrown Error stops the remaining deletions and is
     * logged.
     */
    private fun deleteBookContents(book: Book) {
        context?.let {
            try {
                val datFile = File(it.externalCacheDir, "${book.bookCode}.dat")
                val xmlFile = File(it.externalCacheDir, "${book.bookCode}.xml")
                val zipFile = File(it.externalCacheDir, "${book.bookCode}_allPages.zip")
                val outputDir = File(it.externalCacheDir, "${book.bookCode}_allPages_unzipped")

                if (datFile.exists()) {
                    datFile.delete()
                }
                if (xmlFile.exists()) {
                    xmlFile.delete()
                }
                if (zipFile.exists()) {
                    zipFile.delete()
                }
                if (outputDir.exists()) {
                    outputDir.deleteRecursively()
                }
            } catch (e: Error){
                logE("D", e, "===Err on delete book contents")
            }
        }
    }
    /**
     * When force is false, the book is removed only after the user confirms in a dialog, which
     * appears only if no other dialog is open. When force is true, the removal happens at once. In
     * both paths the cached files go before the view model removes the favorite.
     */
    private fun onBookRemoved(book: Book, force: Boolean) {
        if (!force) {
            if (dialog == null) {
                dialog = AlertDialog.Builder(activity)
                    .setTitle(R.string.remove_book)
                    .setMessage(getString(R.string.remove_x_book_from_favorites, book.title))
                    .setOnDismissListener { dialog = null }
                    .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(R.string.remove) { dialog, _ ->
                        deleteBookContents(book)
                        viewModel.removeFromFavorites(book)
                        dialog.dismiss()
                    }.show()
            }
        } else {
            deleteBookContents(book)
            viewModel.removeFromFavorites(book)
        }
    }

    /**
     * Unregisters the receiver from onCreate before the fragment is torn down.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(unlockReceiver)
        }

        super.onDestroy()
    }

    /**
     * The destination is fixed and only the arguments vary; the FAB passes
     * BooksFragment.buildArguments(true).
     */
    private fun navigateToBooksFragment(bundle: Bundle) {
        findNavController().navigate(R.id.booksFragment, bundle)
    }

    private fun navigateToSettingsFragment() {
        findNavController().navigate(R.id.settingsFragment)
    }
}
