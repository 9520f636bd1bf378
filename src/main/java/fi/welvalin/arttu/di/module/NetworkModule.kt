/*
 * Builds the HTTP stack behind ArttuApi. Dagger turns Context into a disk-cached OkHttpClient and
 * pairs that client with a Gson set up with custom adapters to make a Retrofit instance. The API
 * is then created from that Retrofit instance. Every binding is @Reusable, so Dagger may hand out
 * a shared instance but does not promise one.
 */
package fi.welvalin.arttu.di.module

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import dagger.Module
import dagger.Provides
import dagger.Reusable

import fi.welvalin.arttu.api.ArttuApi
import fi.welvalin.arttu.api.adapters.ArttuConverterFactory
import fi.welvalin.arttu.api.adapters.BookPagesTypeAdapter
import fi.welvalin.arttu.api.adapters.BookTypeAdapter
import fi.welvalin.arttu.api.adapters.BooksAndCategoriesTypeAdapter
import fi.welvalin.arttu.api.adapters.CategoriesTypeAdapter
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.Category
import fi.welvalin.arttu.serverAddress

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {
    @Provides
    @Reusable
    @JvmStatic
    internal fun providePostArttuApi(retrofit: Retrofit): ArttuApi {
        return retrofit.create(ArttuApi::class.java)
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideGson(): Gson {
        // Each adapter is registered for an exact generic type, so Gson uses it only when asked
        // for that precise type. @JvmSuppressWildcards keeps wildcards out of the token's Java
        // type so it can match the declared types.
        return GsonBuilder()
            .registerTypeAdapter(
                object : TypeToken<@JvmSuppressWildcards List<Category?>?>() {}.type,
                CategoriesTypeAdapter()
            )
            .registerTypeAdapter(object : TypeToken<Book?>() {}.type, BookTypeAdapter())
            .registerTypeAdapter(
                object : TypeToken<@JvmSuppressWildcards Map<Category?, List<Book?>?>?>() {}.type,
                BooksAndCategoriesTypeAdapter()
            )
            .registerTypeAdapter(
                object : TypeToken<@JvmSuppressWildcards List<BookPage?>?>() {}.type,
                BookPagesTypeAdapter()
            )
            .create()
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideOkHttpClient(context: Context): OkHttpClient {
        // Disk cache in the app's cache directory, capped at 10 × 1024 × 1024 = 10,485,760 bytes.
        val cache = Cache(context.cacheDir, (10 * 1024 * 1024).toLong())
        val builder =
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

        // Replaces the request's cache headers with max-age=0 so cached responses are revalidated
        builder.addInterceptor { chain: Interceptor.Chain ->
            val cacheControl =
                CacheControl.Builder().maxAge(0, TimeUnit.MINUTES).build()
            chain.proceed(
                chain.request().newBuilder().removeHeader("Pragma").removeHeader(
                    "Cache-Control"
                ).header("Cache-Control", cacheControl.toString()).build()
            ).newBuilder().build()
        }
        // Attaching the cache stores responses on disk. Because application interceptors run
        // before the cache layer, cache lookups see the rewritten max-age=0 request header.
        return builder.cache(cache).build()
    }

    @Provides
    @Reusable
    @JvmStatic
    internal fun provideRetrofitInterface(
        gson: Gson,
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit consults converter factories in the order they were added, so
        // ArttuConverterFactory gets the first chance at each type and Gson handles the rest.
        // Calls made through the Rx adapter are subscribed on the io scheduler.
        return Retrofit.Builder()
            .baseUrl(serverAddress("https://aredit.publisher.example/api/apps/reader_app/"))
            .addConverterFactory(ArttuConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .client(okHttpClient)
            .build()
    }
}
