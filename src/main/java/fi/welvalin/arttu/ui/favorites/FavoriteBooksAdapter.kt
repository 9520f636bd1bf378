/*
 * Shows favorite books as a RecyclerView of covers, backed by a list of books and a parallel
 * metadata list that share positions. swapData replaces both lists at once, updateMetadata patches
 * one metadata entry in place, and setDeleteMode toggles the remove buttons on every row. Each row
 * loads its cover with Picasso. A successful load applies the lock overlay for locked books, and a
 * failed load checks the book API and may ask the owner to remove the book. Clicks and removals go
 * out through the two constructor handlers.
 */
package fi.welvalin.arttu.ui.favorites

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback

import fi.welvalin.arttu.R
import fi.welvalin.arttu.bookAPIUrl
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.util.PicassoInstance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.IOException

class FavoriteBooksAdapter(private val clickHandler: (Book, BookMetadata) -> Unit,
                           private val removeHandler: (Book, Boolean) -> Unit) :
    RecyclerView.Adapter<FavoriteBooksAdapter.BookViewHolder>() {

    private var data: List<Book> = emptyList()
    private var metadata: MutableList<BookMetadata> = emptyList<BookMetadata>().toMutableList() //Sorry, but to update metadata a mutable list is needed..
    /**
     * When true, every bound row shows its remove button.
     */
    private var deleteMode = false

    fun swapData(data: List<Book>, metadata: List<BookMetadata>) {
        // Rows read metadata[position], so the lists are taken and redrawn only when both have the
        // same length.
        if (data.size == metadata.size) {
            this.data = data
            this.metadata = metadata.toMutableList()
            notifyDataSetChanged()
        }
    }

    /**
     * Finds the first entry with the same bookCodeNumber, replaces it, and redraws the row at that
     * index, which relies on metadata and data sharing positions. For example, if the book with
     * code number 42 sits at index 3, metadata[3] is replaced and only row 3 rebinds. An unknown
     * code number changes nothing.
     */
    fun updateMetadata(dataParam: BookMetadata) {
        val index = metadata.indexOfFirst {
            it.bookCodeNumber == dataParam.bookCodeNumber
        }
        
        if (index != -1) {
            metadata[index] = dataParam
            notifyItemChanged(index)
        }
    }

    class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(book: Book, bookMetadata: BookMetadata,
                 deleteMode: Boolean,
                 clickHandler: (Book, BookMetadata) -> Unit,
                 removeHandler: (Book, Boolean) -> Unit) = with(itemView) {

            // A user tap passes false as the second argument, while the automatic removal after a
            // failed cover check passes true.
            itemView.findViewById<AppCompatImageButton>(R.id.removeButton).setOnClickListener {
                removeHandler(book, false)
            }
            itemView.findViewById<AppCompatImageButton>(R.id.removeButton).contentDescription =
                    context.getString(R.string.remove_x_book_from_favorites, book.title)

            itemView.findViewById<AppCompatImageButton>(R.id.removeButton).visibility =
                if (deleteMode) View.VISIBLE else View.GONE

            itemView.findViewById<ImageView>(R.id.bookCoverImage).contentDescription = book.title
            // The lock overlay is updated only in the success callback, after the cover has
            // loaded.
            PicassoInstance.get().load(book.coverUrl).into(itemView.findViewById<ImageView>(R.id.bookCoverImage), object : Callback {
                override fun onSuccess() {
                    showOrHideContent(bookMetadata, this@BookViewHolder)
                }

                // If the cover cannot be loaded, check whether the book still exists and remove it if not
                override fun onError(e: Exception) {
                    // The check runs on the IO dispatcher because execute() blocks. Only a
                    // non-successful response removes the book, and the handler is called back on
                    // the main thread. Without a connection nothing is known, and the book stays.
                    GlobalScope.launch(Dispatchers.IO) {
                        val client = OkHttpClient()
                        val url = bookAPIUrl(book.bookCode)
                        val request = Request.Builder().url(url).build()
                        val response = try { client.newCall(request).execute() } catch (e: IOException) { return@launch }
                        if (!response.use { it.isSuccessful }) {
                            withContext(Dispatchers.Main) {
                                removeHandler(book, true)
                            }
                        }
                    }
                }
            })

            // The metadata passed on is the one captured at bind time, and updateMetadata rebinds
            // the row so that a later click carries the new entry.
            itemView.setOnClickListener { clickHandler(book, bookMetadata) }
        }

        /**
         * A locked book shows both the lock image and the lock layout, and an unlocked one hides
         * the layout.
         */
        private fun showOrHideContent(metadata: BookMetadata, holder: BookViewHolder) {
            if (metadata.bookIsLocked) {
                holder.itemView.findViewById<ImageView>(R.id.lockCoverImage).visibility = View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.lockCoverLayout).visibility = View.VISIBLE
            } else {
                holder.itemView.findViewById<ConstraintLayout>(R.id.lockCoverLayout).visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        return BookViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.favorite_book_view, parent, false)
        )
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        // Reads both lists at the same position, and the equal-length check in swapData keeps
        // metadata[position] in range.
        holder.bind(data[position], metadata[position], deleteMode, clickHandler, removeHandler)
    }

    fun setDeleteMode(deleteMode: Boolean) {
        // Redraws the whole list only when the mode actually changes, since the remove button on
        // every row depends on it.
        if (this.deleteMode != deleteMode) {
            this.deleteMode = deleteMode
            notifyDataSetChanged()
        }
    }
}
