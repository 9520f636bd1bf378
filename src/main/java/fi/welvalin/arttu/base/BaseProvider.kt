/*
 * Builds a Dagger component for each provider instance and injects the instance as it is
 * constructed. Only BooksProvider and TrackingAssetProvider are injected; any other subclass gets
 * nothing.
 */
package fi.welvalin.arttu.base

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.di.injection.DaggerProviderInjector
import fi.welvalin.arttu.di.injection.ProviderInjector
import fi.welvalin.arttu.di.module.ApplicationModule
import fi.welvalin.arttu.di.module.DatabaseModule
import fi.welvalin.arttu.di.module.NetworkModule
import fi.welvalin.arttu.di.module.ProviderModule
import fi.welvalin.arttu.library.BooksProvider

/**
 * The base class for all our providers. Makes sure the injection is performed.
 *
 */
abstract class BaseProvider {

    /**
     * Declared before the init block so it exists when inject runs; ArttuApp.app() must already be
     * available.
     */
    private val injector: ProviderInjector = DaggerProviderInjector.builder()
            .networkModule(NetworkModule)
            .databaseModule(DatabaseModule)
            .providerModule(ProviderModule)
            .applicationModule(ApplicationModule.setApp(ArttuApp.app()))
            .build()

    /**
     * Runs during the base constructor, before subclass property initializers, so a subclass field
     * with its own initializer would replace an injected value.
     */
    init {
        inject()
    }

    private fun inject() {
        when (this) {
            is BooksProvider -> injector.inject(this)
            is TrackingAssetProvider -> injector.inject(this)
        }
    }
}
