/*
 * Shows a list of books in a RecyclerView, one row per book with its title and cover image. The
 * owner passes the full list and a search term to swapData, which keeps only matching titles and
 * redraws every row. Each bound row passes its book to the click handler given to the constructor.
 */
package fi.welvalin.arttu.ui.books

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.PicassoInstance

class BooksAdapter(private val clickHandler: (Book) -> Unit) :
    RecyclerView.Adapter<BooksAdapter.BookViewHolder>() {
    private var data: List<Book> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.book_view, parent, false)
        return BookViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(data[position], clickHandler)
    }

    class BookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Sets the listener on every bind, so a recycled row always reports the book it shows now.
         */
        fun bind(item: Book, clickHandler: (Book) -> Unit) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<ImageView>(R.id.coverImage).contentDescription =
                itemView.context.getString(R.string.cover_of_the_book_with_name, item.title)
            // The placeholder is shown until the cover loads, and it covers an image left over
            // from the row's previous book.
            PicassoInstance.get().load(item.coverUrl)
                .placeholder(R.drawable.book_cover_image_placeholder)
                .into(itemView.findViewById<ImageView>(R.id.coverImage))

            itemView.setOnClickListener { clickHandler.invoke(item) }
        }
    }

    /**
     * Case-insensitive substring match: "war" keeps "War and Peace". Each call filters the full
     * list it is given, so an earlier search has no effect.
     */
    fun swapData(data: List<Book>, search: String) {
        this.data = data.filter {
            it.title.toLowerCase().contains(search.toLowerCase())
        }

        notifyDataSetChanged()
    }
}
