/*
 * Holds a single Picasso image loader built from the application context with an OkHttp3
 * downloader, and returns it from get().
 */
package fi.welvalin.arttu.util

import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import fi.welvalin.arttu.ArttuApp

object PicassoInstance {
    val picasso : Picasso = Picasso.Builder(ArttuApp.app().applicationContext)
        .downloader(OkHttp3Downloader(ArttuApp.app().applicationContext))
        .build()

    fun get() : Picasso {
        return picasso
    }
}
