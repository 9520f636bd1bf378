/*
 * Keeps the app object in a singleton module and exposes its application context as a Dagger
 * binding.
 */
package fi.welvalin.arttu.di.module

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.Reusable

import fi.welvalin.arttu.ArttuApp

@Module
object ApplicationModule {

    private lateinit var application: ArttuApp

    /**
     * Must run before the graph resolves Context, because reading an unset lateinit property
     * throws. It returns the module so the call can be passed straight to a component builder.
     */
    fun setApp(arttuApp: ArttuApp): ApplicationModule {
        this.application = arttuApp
        return this
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideApplicationContext(): Context {
        return application.applicationContext
    }

}
