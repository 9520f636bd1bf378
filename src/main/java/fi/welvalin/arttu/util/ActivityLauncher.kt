/*
 * Maps a content type and URL to the Intent that opens it, and builds the launch Intent for the
 * Unity view. Video and web links that yield a YouTube id both go to the YouTube activity. The
 * immersive reader case is asynchronous: intentFor returns null, and a main-thread coroutine
 * fetches the token and the reader options on the IO dispatcher, then starts the activity itself.
 * The options and the book code live in object-level fields shared by all calls, so reopening the
 * same book reuses the cached options instead of fetching them again.
 */
package fi.welvalin.arttu.util

import android.content.Context
import android.content.Intent
import fi.welvalin.arttu.BOOK
import fi.welvalin.arttu.BuildConfig
import fi.welvalin.arttu.UNITY_ACTIVITY_PARAM_API_URL
import fi.welvalin.arttu.UNITY_ACTIVITY_PARAM_APP_FLAVOUR
import fi.welvalin.arttu.UNITY_ACTIVITY_PARAM_BOOK
import fi.welvalin.arttu.UNITY_ACTIVITY_PARAM_ISBOOKLOCKED
import fi.welvalin.arttu.bookAPIUrl
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookMetadata
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.serverAddress
import fi.welvalin.arttu.ui.content.AudioActivity
import fi.welvalin.arttu.ui.content.ImageActivity
import fi.welvalin.arttu.ui.content.UnityActivity
import fi.welvalin.arttu.ui.content.VideoActivity
import fi.welvalin.arttu.ui.content.WebLinkActivity
import fi.welvalin.arttu.ui.content.YoutubeWebLinkActivity
import fi.welvalin.arttu.ui.content.immersiveReader.ImmersiveReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

object ActivityLauncher {
    /**
     * Cached across calls: the options URL is fetched only when the book code differs from
     * previousBookID, otherwise previousIROptions is reused. A failed fetch clears previousBookID,
     * so the next open of that book fetches again.
     */
    var previousIROptions : JSONObject? = null
    var previousBookID : String = ""
    /**
     * Returns null both for ImmersiveReader, whose activity is started later by the coroutine, and
     * for any type not handled below.
     */
    fun intentFor(context: Context, type: ContentType, url: String, book: Book): Intent? {
        return when (type) {
            ContentType.Video -> {
                val youTubeVideoID = YouTubeHelper.getYouTubeId(url)
                if (youTubeVideoID != null) {
                    YoutubeWebLinkActivity.buildIntent(context, youTubeVideoID)
                } else VideoActivity.buildIntent(context, url)
            }

            ContentType.Audio -> AudioActivity.buildIntent(context, book, url)
            ContentType.Web -> {
                val youTubeVideoID = YouTubeHelper.getYouTubeId(url)
                if (youTubeVideoID != null) {
                    YoutubeWebLinkActivity.buildIntent(context, youTubeVideoID)
                } else WebLinkActivity.buildIntent(context, url)
            }
            ContentType.Image -> ImageActivity.buildIntent(context, book, url)
            ContentType.ImmersiveReader -> {
                // Left empty when the book matches the cached id, which tells
                // fetchImmersiveReaderIntent to use previousIROptions instead of fetching.
                var immersiveOptionsURL: String = ""
                // True when the cached id is blank or differs from this book's code; for example,
                // the first open, with previousBookID empty, always fetches.
                if (previousBookID.isNullOrBlank() || !previousBookID.equals(book.bookCode) || previousBookID.isEmpty()){
                    immersiveOptionsURL = serverAddress("https://aredit.publisher.example/api/apps/reader_app/books/${book.bookCode}")
                    // Set before any fetch, so a later call for the same book skips fetching and
                    // takes previousIROptions as it stands; another book's options are dropped.
                    previousBookID = book.bookCode
                    previousIROptions = null
                }
                // Starts the activity with the given context once the fetch completes, and does
                // nothing if it yields null.
                CoroutineScope(Dispatchers.Main).launch {
                    val iReaderViewIntent = fetchImmersiveReaderIntent(context, url, immersiveOptionsURL)
                    if (iReaderViewIntent != null) {
                        context.startActivity(iReaderViewIntent)
                    }
                }
                null
            }
            else -> null
        }
    }
    /**
     * Reads the token from the "immersive" field of the response at url. Returns null on
     * IOException, or when the response is not JSON with that field.
     */
    suspend fun fetchImmersiveReaderIntent(context: Context, url: String, immersiveReaderOptionsUrl: String): Intent? {
        // Both requests block, so they run on the IO dispatcher while the caller suspends.
        return withContext(Dispatchers.IO) {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(url)
                .build()
            try {
                // The HTTP status is not checked; only the body decides the outcome, so a body
                // that is not JSON with an "immersive" string ends in the JSONException handler
                // below.
                val response = client.newCall(request).execute()
                val jsonResponse = response.body?.string()
                val token = JSONObject(jsonResponse).getString("immersive")
                var iReaderOptions: JSONObject? = null
                // A bad options body only drops the options: the intent is still built with the
                // token and null options, and the cleared id makes the next open fetch again.
                try {
                    // An IOException from this request is not caught here, so it reaches the outer
                    // handler and the whole call returns null even though a token was read.
                    if (immersiveReaderOptionsUrl.isNotEmpty() && !immersiveReaderOptionsUrl.isNullOrBlank()) {
                        val client = OkHttpClient()
                        val request = Request.Builder()
                            .url(immersiveReaderOptionsUrl)
                            .build()
                        val response = client.newCall(request).execute()
                        val responseString = response.body?.string()
                        val jsonObject = JSONObject(responseString)
                        if (jsonObject.has("book")) {
                            val bookObject = jsonObject.getJSONObject("book")
                            if (bookObject.has("immersiveReaderSettings")) {
                                iReaderOptions =
                                    bookObject.getJSONObject("immersiveReaderSettings")
                                // Only settings that are found get cached; if the book has none,
                                // previousIROptions stays null from intentFor while previousBookID
                                // stays set, so later opens reuse null without fetching.
                                previousIROptions = iReaderOptions
                            }
                        }
                    }else{
                        iReaderOptions = previousIROptions
                    }
                }catch (e: JSONException){
                    previousBookID = ""
                    logD("D", "======Error on decoding custom IR options")
                }
                logD("D", "======Success immersive reader")
                return@withContext ImmersiveReaderActivity.buildIntent(context, "immersiveReaderID", token, iReaderOptions)
            } catch (e: IOException) {
                // Clearing the id forces a fresh options fetch on the next open of this book.
                previousBookID = ""
                logE("D", e, "======Failure")
                return@withContext null
            } catch (e: JSONException) {
                previousBookID = ""
                logE("D", e, "======Failure")
                return@withContext null
            }
        }
    }

    /**
     * The Intent carries the book code, its API URL, the locked flag, a flavour name and the Book
     * itself to UnityActivity.
     */
    fun unityActivityIntent(context: Context, book: Book, bookMeta: BookMetadata) : Intent{
        val intent = Intent(context, UnityActivity::class.java)
        // Brings an existing UnityActivity instance to the front instead of starting a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra(UNITY_ACTIVITY_PARAM_BOOK, book.bookCode)
        intent.putExtra(UNITY_ACTIVITY_PARAM_API_URL, bookAPIUrl(book.bookCode))
        intent.putExtra(UNITY_ACTIVITY_PARAM_ISBOOKLOCKED, bookMeta.bookIsLocked)
        // Each flavour gives Unity its own app name; the welvalin build gives ARTTU.
        when(BuildConfig.FLAVOR.lowercase()) {
            "vanin" -> intent.putExtra(UNITY_ACTIVITY_PARAM_APP_FLAVOUR, "VANIN")
            "utbildning" -> intent.putExtra(UNITY_ACTIVITY_PARAM_APP_FLAVOUR, "ALVA")
            "wallonia_flavor" -> intent.putExtra(UNITY_ACTIVITY_PARAM_APP_FLAVOUR, "WALLONIA")
            "welvalin" ->intent.putExtra(UNITY_ACTIVITY_PARAM_APP_FLAVOUR, "ARTTU")
            else -> intent.putExtra(UNITY_ACTIVITY_PARAM_APP_FLAVOUR, "")
        }
        // This overload accepts the Book only because it is Parcelable or Serializable.
        intent.putExtra(BOOK, book)

        return intent
    }
}
