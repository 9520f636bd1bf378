/*
 * Supplies BooksProvider and TrackingAssetProvider by constructing each with no arguments. Under
 * @Reusable, Dagger may reuse an instance but can also create fresh ones.
 */
package fi.welvalin.arttu.di.module

import dagger.Module
import dagger.Provides
import dagger.Reusable

import fi.welvalin.arttu.api.TrackingAssetProvider
import fi.welvalin.arttu.library.BooksProvider

@Module
object ProviderModule {
    @Provides
    @Reusable
    @JvmStatic
    internal fun provideBooksProvider(): BooksProvider {
        return BooksProvider()
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideTrackingAssetProvider(): TrackingAssetProvider {
        return TrackingAssetProvider()
    }
}
