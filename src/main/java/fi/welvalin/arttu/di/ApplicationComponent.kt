/*
 * Top-level Dagger graph built from ApplicationModule. Its builder takes the Application instance
 * before build(), and the built component fills ArttuApp's injected members.
 */
package fi.welvalin.arttu.di

import android.app.Application

import dagger.BindsInstance
import dagger.Component

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.di.module.ApplicationModule

import javax.inject.Singleton

@Singleton
@Component(modules = [ApplicationModule::class])
interface ApplicationComponent {

    @Component.Builder
    interface Builder {

        /**
         * Binds the given Application object into the graph so it can be injected directly,
         * without any module providing it.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): ApplicationComponent
    }

    fun inject(app: ArttuApp)
}
