/*
 * Displays the categories held by LibraryViewModel in a vertical list. The view is inflated first.
 * Once it exists, onViewCreated connects a CategoriesAdapter and starts observing the view model's
 * categories, and each non-null list is pushed into the adapter.
 */
package fi.welvalin.arttu.ui.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fi.welvalin.arttu.R
import fi.welvalin.arttu.library.LibraryViewModel
import fi.welvalin.arttu.models.Category

class CategoriesFragment : Fragment() {
    private lateinit var adapter: CategoriesAdapter
    private lateinit var viewModel: LibraryViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and layout manager are set here, after the view exists, because
        // requireView() fails before onCreateView has returned.
        adapter = CategoriesAdapter { onCategoryClicked(it) }
        requireView().findViewById<RecyclerView>(R.id.categoriesList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.categoriesList).adapter = adapter

        // Scoped to this fragment, so the view model lives as long as the fragment and is shared
        // by nothing else.
        viewModel = ViewModelProviders.of(this).get(LibraryViewModel::class.java)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never updates a dead adapter.
        viewModel.getCategories().observe(viewLifecycleOwner, Observer { categories ->
            if (categories != null) {
                adapter.swapData(categories)
            }
        })
    }

    private fun onCategoryClicked(category: Category) {
    }
}
