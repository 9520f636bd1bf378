/*
 * Sets up process-wide state at application start: the date-time library, Timber logging forwarded
 * to crash reporting, the Dagger component and a global RxJava error handler. Other code reaches
 * the instance and its component statically through the companion object.
 */
package fi.welvalin.arttu

import android.app.Application
import com.jakewharton.threetenabp.AndroidThreeTen
import fi.welvalin.arttu.di.ApplicationComponent
import fi.welvalin.arttu.di.DaggerApplicationComponent
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

class ArttuApp : Application() {

    /**
     * Held only in memory on the application object, so both flags start as false again in every
     * new process.
     */
    var seenArWarning = false
    var seenNativeLoadingAnimation = false

    override fun onCreate() {
        super.onCreate()
        AndroidThreeTen.init(this)
        // Stored before the component is built; app() and component() throw on the !! if called
        // before onCreate has run.
        app = this

        Timber.plant(CrashReportingTree())
        AndroidThreeTen.init(this)
        initAppModule()
        // Swallow errors that could not be delivered instead of crashing; any other error goes to
        // crash reporting through Timber.
        RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable is UndeliverableException) {
                throwable.cause
            } else {
                Timber.e(throwable)
            }
        }
    }

    private fun initAppModule() {
        appComponent = DaggerApplicationComponent
            .builder()
            .application(this)
            .build()
    }

    companion object {
        @JvmField
        var app: ArttuApp? = null
        fun app() = app!!
        fun component() = app!!.appComponent
    }

    lateinit var appComponent: ApplicationComponent
}
