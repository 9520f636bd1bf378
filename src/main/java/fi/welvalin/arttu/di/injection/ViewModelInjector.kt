/*
 * Dagger graph holding only ProviderModule, so the three view models it injects can receive
 * BooksProvider and TrackingAssetProvider but none of the network or database bindings.
 */
package fi.welvalin.arttu.di.injection

import dagger.Component

import fi.welvalin.arttu.di.module.ProviderModule
import fi.welvalin.arttu.library.LibraryViewModel
import fi.welvalin.arttu.ui.books.BooksViewModel
import fi.welvalin.arttu.ui.favorites.FavoriteBooksViewModel

import javax.inject.Singleton

@Singleton
@Component(
    modules =
    [ProviderModule::class]
)
interface ViewModelInjector {
    @Component.Builder
    interface Builder {
        fun build(): ViewModelInjector

        fun providerModule(providerModule: ProviderModule?): Builder
    }

    fun inject(vm: LibraryViewModel?)

    fun inject(vm: BooksViewModel?)

    fun inject(vm: FavoriteBooksViewModel?)
}
