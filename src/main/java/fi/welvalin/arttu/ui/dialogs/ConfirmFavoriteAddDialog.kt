/*
 * Asks the user to confirm adding a book to their own books, showing the book's title and cover.
 * The book travels in the fragment arguments, so instances must come from build(). The caller then
 * registers callbacks for the add and cancel buttons before the user can press them.
 */
package fi.welvalin.arttu.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import fi.welvalin.arttu.BOOK
import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.PicassoInstance

class ConfirmFavoriteAddDialog : DialogFragment() {

    /**
     * Must be set through setOkListener before the add button is pressed, or the lateinit access
     * throws.
     */
    private lateinit var okClick: () -> Unit

    fun setOkListener(fn: () -> Unit) {
        okClick = fn
    }

    /**
     * Optional; when it is null the cancel button only closes the dialog.
     */
    private var cancelClick: (() -> Unit)? = null

    fun setCancelListener(fn: () -> Unit) {
        cancelClick = fn
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.do_we_add_to_own_books, getBook().title))
            .setPositiveButton(R.string.add) { dialog, _ ->
                okClick.invoke()
                dialog.cancel()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
                if (cancelClick != null) {
                    cancelClick!!.invoke()
                }
            }
            .apply {
                val inflater = requireActivity().layoutInflater
                val view = inflater.inflate(R.layout.fragment_confirm_favorite, null)
                val book = getBook()
                PicassoInstance.get().load(book.coverUrl).fit()
                    .into(view.findViewById<ImageView>(R.id.bookCover))
                setView(view)
            }
            .create()
    }

    /**
     * Throws if the dialog was created without build(), since both the arguments and the BOOK
     * entry are required.
     */
    private fun getBook(): Book = requireArguments().getParcelable<Book>(BOOK)!!

    companion object {
        fun build(book: Book): ConfirmFavoriteAddDialog {
            val dialog = ConfirmFavoriteAddDialog()
            val bundle = Bundle()
            bundle.putParcelable(BOOK, book)
            dialog.arguments = bundle

            return dialog
        }
    }

}
