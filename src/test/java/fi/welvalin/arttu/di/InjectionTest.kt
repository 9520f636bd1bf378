/*
 * Robolectric test that the injector fills every @Inject field of the providers and view models
 * when each is constructed directly. It finds those fields by reflection, checks how many each
 * class declares, and lists any that are still null.
 */
package fi.welvalin.arttu.di

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.library.BooksProvider
import fi.welvalin.arttu.library.LibraryViewModel
import fi.welvalin.arttu.ui.books.BooksViewModel
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.inject.Inject

@RunWith(RobolectricTestRunner::class)
class InjectionTest {

    /** The names of [target]'s @Inject fields that are still unset. */
    private fun unset(target: Any): List<String> = target.javaClass.declaredFields
        .filter { it.isAnnotationPresent(Inject::class.java) }
        .onEach { it.isAccessible = true }
        .filter { it.get(target) == null }
        .map { "${target.javaClass.simpleName}.${it.name}" }

    @Test
    fun providersAndViewModelsGetEveryInjectedField() {
        // the app under test is the manifest's ArttuApp, after its onCreate
        assertEquals(RuntimeEnvironment.getApplication(), ArttuApp.app())
        // Each target is built with its no-argument constructor, and construction alone must fill
        // its fields.
        val targets = listOf(BooksProvider(), TrackingAssetProvider(), LibraryViewModel(), BooksViewModel(), FavoriteBooksViewModel())
        // The counts follow the order of targets; for example, BooksProvider declares 8 @Inject
        // fields. Adding or removing a field changes these counts.
        assertEquals(listOf(8, 3, 1, 2, 2), targets.map { t -> t.javaClass.declaredFields.count { it.isAnnotationPresent(Inject::class.java) } })
        // Each unset field is named as Class.field, so a single failure shows them all.
        assertEquals(emptyList<String>(), targets.flatMap(::unset))
    }
}
