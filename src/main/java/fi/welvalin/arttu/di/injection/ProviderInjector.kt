/*
 * Dagger graph that combines the network, database, application and provider bindings and injects
 * them into TrackingAssetProvider and BooksProvider objects. A caller sets modules on the builder,
 * calls build(), then passes each provider to the matching inject overload.
 */
package fi.welvalin.arttu.di.injection

import dagger.Component

import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.di.module.ApplicationModule
import fi.welvalin.arttu.di.module.DatabaseModule
import fi.welvalin.arttu.di.module.NetworkModule
import fi.welvalin.arttu.di.module.ProviderModule
import fi.welvalin.arttu.library.BooksProvider

import javax.inject.Singleton

@Singleton
@Component(
    modules =
    [NetworkModule::class,
        DatabaseModule::class,
        ApplicationModule::class,
        ProviderModule::class]
)
interface ProviderInjector {
    @Component.Builder
    interface Builder {
        fun build(): ProviderInjector

        fun networkModule(networkModule: NetworkModule?): Builder

        fun databaseModule(databaseModule: DatabaseModule?): Builder

        fun applicationModule(appModule: ApplicationModule?): Builder

        fun providerModule(providerModule: ProviderModule?): Builder
    }


    fun inject(trackingAssetProvider: TrackingAssetProvider?)


    fun inject(booksProvider: BooksProvider?)

}
