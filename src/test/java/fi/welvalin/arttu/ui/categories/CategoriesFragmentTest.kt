/*
 * Tests the categories screen and LibraryViewModel's category lists. Reached by navigation from
 * MainActivity, the screen sets its title and shows one row per catalogue category. A repeated
 * getCategories call leaves only the newest list following the stored categories.
 */
package fi.welvalin.arttu.ui.categories

import android.Manifest
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import fi.welvalin.arttu.R
import fi.welvalin.arttu.TestServer
import fi.welvalin.arttu.library.LibraryViewModel
import fi.welvalin.arttu.models.Category
import fi.welvalin.arttu.offMain
import fi.welvalin.arttu.ui.favorites.startMain
import fi.welvalin.arttu.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {
    private val server = TestServer()

    @After
    fun stop() = server.close()

    @Test
    fun categoriesScreenListsTheCatalogueCategories() {
        server.catalogue("Matematiikka", "101" to "Laskutaito", "102" to "Geometria")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = startMain().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment) as NavHostFragment
        // Navigation is driven through the host's controller, not by a click.
        host.navController.navigate(R.id.categoriesFragment)
        waitUntil { host.childFragmentManager.primaryNavigationFragment is CategoriesFragment }
        assertEquals(app.getString(R.string.categories), main.supportActionBar!!.title.toString())

        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(R.id.categoriesList)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Two books in one category make a single row.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("Matematiikka",
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.name).text.toString())
    }

    @Test
    fun onlyTheLatestCategoriesListFollowsTheStoredCategories() {
        server.catalogue("Matematiikka", "101" to "Laskutaito")
        val viewModel = LibraryViewModel()
        // Each getCategories call returns its own list, and both are filled from the one stored
        // category.
        val first = viewModel.getCategories()
        waitUntil { first.value?.size == 1 }
        val second = viewModel.getCategories()
        waitUntil { second.value?.size == 1 }
        // A second category written straight to the database must reach the newest list only.
        offMain { viewModel.booksProvider.categoryDao.insertAll(listOf(Category(null, "Historia"))) }
        waitUntil { second.value?.size == 2 }
        // Ten idle passes with short sleeps give the first list time to change, had it still been
        // following the database.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(1, first.value!!.size)
    }
}
