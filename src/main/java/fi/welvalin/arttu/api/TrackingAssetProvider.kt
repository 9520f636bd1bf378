/*
 * Provides a book's two tracking files (dat and xml) in the app's files directory and downloads
 * them over OkHttp when needed. If either file is missing, both are downloaded; if both are
 * present, MD5CheckWrapper decides between downloading again and keeping them, and the result is
 * always re-read from disk. A download streams the response body straight to a file. Removal
 * deletes both files and their stored checksums. The injected lateinit fields must be set before
 * any method runs.
 */
package fi.welvalin.arttu.api

import android.content.Context
import fi.welvalin.arttu.base.BaseProvider
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.util.Prefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.buffer
import okio.sink

class TrackingAssetProvider : BaseProvider() {

    @Inject
    lateinit var api: ArttuApi

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var client: OkHttpClient

    /**
     * fromCallable postpones the blocking execute until subscription, and subscribeOn moves it
     * onto the io scheduler.
     */
    private fun downloadVuforiaAsset(url: String, fileName: String): Observable<File> {
        return Observable.fromCallable {
            val request = Request.Builder().url(url).get().build()
            client.newCall(request).execute()
        }
            .flatMap {
                handleResponse(it, fileName)
            }
            .subscribeOn(Schedulers.io())
    }

    fun obtainAssetsForBook(book: Book): Observable<AssetFiles> {
        // With even one of the two files missing, both are downloaded without any checksum check.
        if (!hasFiles(book)) {
            return obtainBookTrackingAssets(book)
        } else {
            val wrapper = MD5CheckWrapper(api, Prefs(context))

            val fetch = obtainBookTrackingAssets(book)

            // Built at assembly time; hasFiles has just returned true, so bookFiles is not null
            // here.
            val fetchLocal: Observable<AssetFiles> = Observable.just(bookFiles(book))

            return wrapper.withBookTrackingAssets(book, fetch, fetchLocal)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap {
                    Observable.just(bookFiles(book))
                }
        }
    }

    private fun obtainBookTrackingAssets(book: Book): Observable<AssetFiles> {
        // combineLatest emits only after both downloads have produced a File. Each download emits
        // once, so this yields a single AssetFiles. Note that dat comes first here while
        // AssetFiles takes xml first.
        return Observable.combineLatest(
            downloadVuforiaAsset(book.datUrl!!, book.datFileName),
            downloadVuforiaAsset(book.xmlUrl!!, book.xmlFileName),
            { dat, xml ->
                AssetFiles(xml, dat)
            }
        ).doOnNext { }
    }

    /**
     * A failed response is closed so its connection is released. Every throw turns into
     * Observable.error, so the flatMap in downloadVuforiaAsset gets an error signal and no
     * exception escapes.
     */
    private fun handleResponse(res: Response, name: String): Observable<File> {
        return try {
            if (res.isSuccessful) {
                saveFile(res, name)
            } else {
                res.close()
                throw RuntimeException("Unsuccessful request")
            }
        } catch (t: Throwable) {
            Observable.error(t)
        }
    }

    fun removeTrackingAssetsFor(book: Book): Observable<Boolean> {
        // delete returns false for a file that is not there, so the result is true only if both
        // files were removed.
        val deletedDat = File(context.filesDir, book.datFileName).delete()
        val deletedXml = File(context.filesDir, book.xmlFileName).delete()

        val prefs = Prefs(context)
        // Checksums are stored in Prefs by file name, so the next check finds no stored value for
        // these files.
        prefs.removeMd5For(book.datFileName)
        prefs.removeMd5For(book.xmlFileName)

        return Observable.just(deletedDat && deletedXml)
    }

    private fun bookFiles(book: Book): AssetFiles? {
        val dat = File(context.filesDir, book.datFileName)
        val xml = File(context.filesDir, book.xmlFileName)

        // A lone dat or xml file counts as no files at all.
        return if (dat.exists() && xml.exists()) {
            AssetFiles(xml, dat)
        } else null
    }

    private fun hasFiles(book: Book): Boolean {
        return bookFiles(book) != null
    }

    private fun saveFile(response: Response, fileName: String): Observable<File> {
        return Observable.create { observableEmitter ->
            val file = File(context.filesDir, fileName)
            try {
                // A null body ends with an error and no file is written.
                response.body?.let {
                    val input = it.source()
                    // Closed even when writing fails
                    file.sink().buffer().use { sink -> sink.writeAll(input) }
                    observableEmitter.onNext(file)
                    observableEmitter.onComplete()
                } ?: observableEmitter.onError(RuntimeException("Response body was null"))
            } catch (e: IOException) {
                e.printStackTrace()
                // A partly written file must not pass for a downloaded one
                file.delete()
                observableEmitter.onError(e)
            }
        }
    }

    /**
     * The xml file is the first constructor argument and the dat file the second.
     */
    data class AssetFiles(val xml: File, val dat: File)
}
