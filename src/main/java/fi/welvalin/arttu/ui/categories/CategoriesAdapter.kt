/*
 * Shows categories as rows of titles in a RecyclerView and passes the tapped Category to the click
 * listener given by its owner. swapData replaces the whole list at once.
 */
package fi.welvalin.arttu.ui.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fi.welvalin.arttu.R
import fi.welvalin.arttu.models.Category

import java.util.ArrayList

class CategoriesAdapter(private val clickListener: (Category) -> Unit) : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

    private var data: List<Category> = ArrayList()

    /**
     * Keeps the caller's list by reference and redraws every row, because no finer change events
     * are sent.
     */
    fun swapData(categories: List<Category>) {
        data = categories
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_view, parent, false))
    }

    override fun getItemCount(): Int {
        return data.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], clickListener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding sets the listener again each time, so a recycled row reports the category it now
         * shows.
         */
        fun bind(category: Category, clickListener: (Category) -> Unit) {
            itemView.findViewById<TextView>(R.id.name).text = category.title
            itemView.setOnClickListener { clickListener(category) }
        }
    }
}
