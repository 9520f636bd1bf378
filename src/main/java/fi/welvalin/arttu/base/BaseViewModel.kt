/*
 * Builds a Dagger component from ProviderModule for each view model and injects LibraryViewModel,
 * BooksViewModel or FavoriteBooksViewModel as they are constructed.
 */
package fi.welvalin.arttu.base

import androidx.lifecycle.ViewModel

import fi.welvalin.arttu.di.injection.DaggerViewModelInjector
import fi.welvalin.arttu.di.injection.ViewModelInjector
import fi.welvalin.arttu.di.module.ProviderModule
import fi.welvalin.arttu.library.LibraryViewModel
import fi.welvalin.arttu.ui.books.BooksViewModel
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel

/**
 * The base class for all our View Models. Makes sure the injection is performed.
 *
 */
abstract class BaseViewModel : ViewModel() {

    private val injector: ViewModelInjector = DaggerViewModelInjector
            .builder()
            .providerModule(ProviderModule)
            .build()

    /**
     * Runs after the injector is initialized, because property initializers and init blocks run in
     * declaration order.
     */
    init {
        inject()
    }

    private fun inject() {
        when (this) {
            is LibraryViewModel -> injector.inject(this)
            is BooksViewModel -> injector.inject(this)
            is FavoriteBooksViewModel -> injector.inject(this)
        }
    }
}
