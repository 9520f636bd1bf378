/*
 * Hosts an Immersive Reader session in an AdvancedWebView and, depending on a saved preference,
 * shows a warning screen before it. buildIntent puts the text and JSON options into companion
 * fields, and onCreate then picks one of the two layouts. The warning button calls
 * prepareAndLaunchIR, which swaps in the reader layout and calls work. work merges per-flavor
 * defaults with any JSON overrides and hands the result to ImmersiveReaderClass. displayedLayout
 * makes the lifecycle and menu handlers touch the web view only on the reader layout, and
 * previousPause makes onResume reload the reader after onPause has replaced the page with
 * "PAUSED".
 */
package fi.welvalin.arttu.ui.content.immersiveReader

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import fi.welvalin.arttu.BuildConfig
import fi.welvalin.arttu.R
import fi.welvalin.arttu.YT_ID
import fi.welvalin.arttu.util.logD

import im.delight.android.webview.AdvancedWebView

import java.util.Locale

import org.json.JSONObject

class ImmersiveReaderActivity : AppCompatActivity(), AdvancedWebView.Listener {
    /**
     * Stays with the activity; work calls it each time the reader page is (re)loaded.
     */
    private val immersiveReader = ImmersiveReaderClass()

    /**
     * Replaced by staticText in prepareAndLaunchIR, so the initial string is only the value before
     * the reader layout is shown.
     */
    private var localText: String = "local class text"
    private lateinit var frameLayoutToChangeColor: FrameLayout
    /**
     * Its parity picks the next background colour in onFrameLayoutClick; it only ever grows.
     */
    private var colorCounter = 0

    /**
     * Set to true by both the success and the error callback in work, so it means "a load has
     * finished", not "a load succeeded"; onPause checks it before writing "PAUSED".
     */
    private var webviewInitialized = false

    /**
     * 0 means the warning layout and 1 means the reader layout. onOptionsItemSelected, onResume,
     * onPause, onDestroy and destroyActivity call into the web view only when it is 1.
     */
    private var displayedLayout = 0

    /**
     * Set by onPause and cleared by onResume, which runs work again when it is set because the
     * paused page was overwritten.
     */
    private var previousPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as -1 and an unchecked box stores 0, so both lead to the warning
        // screen; only a positive value, the 1 written by onIRCheckBoxClick, skips straight to the
        // reader.
        val showWarnMessage = getSharedPreferences("savedPrefs", Context.MODE_PRIVATE).getInt("IR_message", -1)
        if (showWarnMessage > 0) {
            prepareAndLaunchIR()
        } else {
            prepareAndLaunchWarnScreen()
        }
    }

    /**
     * Hides the action bar and locks portrait; prepareAndLaunchIR shows the bar again and clears
     * the lock.
     */
    fun prepareAndLaunchWarnScreen() {
        setContentView(R.layout.activity_immersive_reader_warn_user_message)
        displayedLayout = 0

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.hide()

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun prepareAndLaunchIR() {
        setContentView(R.layout.activity_immersive_reader_layout)
        // The activity is passed both as the host and as the listener; the listener callbacks at
        // the end of the class are all empty.
        findViewById<AdvancedWebView>(R.id.webview).setListener(this, this)

        // Reads the companion field set by buildIntent; if buildIntent has not run in this
        // process, staticText is still its initial value.
        localText = staticText

        // change frame layout to detect user clicks
        frameLayoutToChangeColor = findViewById(R.id.frameLayoutClick)
        frameLayoutToChangeColor.visibility = FrameLayout.GONE

        // Show up carret
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        // Display Title
        supportActionBar?.title = this.getString(R.string.title_activity_immersive_reader)

        displayedLayout = 1

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // Must run after setContentView above, because work looks up the web view by id in the
        // reader layout.
        work()
    }

    companion object {
        // Will hold information if IR options should be injected and read them if they do
        @JvmStatic
        private var ir_options: JSONObject? = null
        @JvmStatic
        private var staticText = ""
        // default language of long paragraph text
        @JvmStatic
        private var chunkLanguage = "fi"

        /**
         * Simple utility method to prepare the intent for this activity.
         *
         * @param context application's context.
         * @param readerId identifier that the intent carries.
         * @param textForImmersiveReader text to be converted by IR.
         * @param ir_options optional IR options.
         */
        fun buildIntent(
            context: Context,
            readerId: String,
            textForImmersiveReader: String,
            ir_options: JSONObject?
        ): Intent {
            // Only the reader ID travels in the intent. The text and options go through companion
            // fields, so buildIntent must run before the activity starts, and a later call
            // overwrites them for the next launch.
            val intent = Intent(context, ImmersiveReaderActivity::class.java)
            // Only the reader ID travels as an extra; this activity never reads it back.
            intent.putExtra(YT_ID, readerId)
            staticText = textForImmersiveReader
            this.ir_options = ir_options
            return intent
        }
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)


    }

    /**
     * Writes 1 when the box is checked and 0 otherwise, so each toggle overwrites the earlier
     * choice; apply saves in the background and the value is read only by the next onCreate.
     */
    fun onIRCheckBoxClick(view: View) {
        val sharedPreferences = getSharedPreferences("savedPrefs", Context.MODE_PRIVATE)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        // view.findViewById also matches the clicked view itself when that view carries this id.
        if (view.findViewById<CheckBox>(R.id.checkBox_ir_warn).isChecked) {
            // Save user choice so that next time they go directly to that screen
            editor.putInt("IR_message", 1)
            editor.apply()
        } else {
            editor.putInt("IR_message", 0)
            editor.apply()
        }
    }

    /**
     * Opens the reader whatever the checkbox state; the saved choice only changes which screen the
     * next launch shows.
     */
    fun onIRWarnButtonClick(view: View) {
        prepareAndLaunchIR()
    }

    /**
     * Alternates colours on each click: counter 0 gives blue, 1 gives green, 2 gives blue again.
     */
    fun onFrameLayoutClick(view: View) {
        view.clearFocus()

        // Change color depending on user actions
        if (colorCounter % 2 == 0) {
            frameLayoutToChangeColor.setBackgroundColor(Color.BLUE)
        } else {
            frameLayoutToChangeColor.setBackgroundColor(Color.GREEN)
        }
        colorCounter++
    }

    /**
     * On the reader layout the home arrow runs the same teardown as destroyActivity and finishes;
     * on the warning layout every item is reported as handled without calling super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (displayedLayout == 1) {
            return when (item.itemId) {
                android.R.id.home -> {
                    findViewById<AdvancedWebView>(R.id.webview).clearHistory()
                    findViewById<AdvancedWebView>(R.id.webview).clearCache(true)
                    findViewById<AdvancedWebView>(R.id.webview).onPause()
                    findViewById<AdvancedWebView>(R.id.webview).removeAllViews()
                    findViewById<AdvancedWebView>(R.id.webview).pauseTimers()
                    findViewById<AdvancedWebView>(R.id.webview).destroy()
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)

            }
        } else {
            return true
        }


    }

    /**
     * Builds reader options in three layers: hard-coded defaults, then flavor-specific languages,
     * then any fields present in ir_options; it then starts the load.
     */
    fun work(){
        // Flavors that do not assign uiLangIR keep "fr": "wallonia_flavor" gives fr/fr, and an
        // unknown flavor gives chunk language "fi" with UI language "fr".
        var uiLangIR = "fr"
        var options = ImmersiveReaderParts.Options()
        // Lower-casing with Locale.ROOT makes the match ignore case, so the result does not depend
        // on the device locale.
        when (BuildConfig.FLAVOR.lowercase(Locale.ROOT)) {
            "welvalin" -> {
                chunkLanguage = "fi"
                uiLangIR = "fi"
            }
            "wallonia_flavor" -> {
                chunkLanguage = "fr"
            }
            "vanin" -> {
                chunkLanguage = "nl-BE"
                uiLangIR = "nl-BE"
            }
            "utbildning" -> {
                chunkLanguage = "sv"
                uiLangIR = "sv"
            }
            else -> {
                chunkLanguage = "fi"
            }
        }

        options.uiLang = uiLangIR
        options.disableFirstRun = false
        options.disableGrammar = false
        options.disableLanguageDetection = true
        options.disableTranslation = true

        // These defaults are also the fallbacks for any read-aloud field that ir_options leaves
        // out.
        options.readAloudOptions = ImmersiveReaderParts.ReadAloudOptions(
            voice = "Male",
            speed = 1.0f,
            autoplay = false
        )
        options.translationOptions = ImmersiveReaderParts.TranslationOptions(
            language = "fr-FR",
            autoEnableDocumentTranslation = false,
            autoEnableWordTranslation = false
        )

        // These defaults are also the fallbacks for any display field that ir_options leaves out.
        options.displayOptions = ImmersiveReaderParts.DisplayOptions(
            textSize = 20,
            increaseSpacing = false,
            fontFamily = "Calibri",
            themeOption = ImmersiveReaderParts.ThemeOption.Light,
        )

        // Each JSON key replaces the matching default only when present. A wrong type, or a
        // themeOption string that matches no enum constant, throws; the catch below keeps every
        // assignment made before the throw.
        try {
            val irOptions = ir_options
            if (irOptions != null) {
                irOptions.let {
                    // A JSON chunkLanguage overrides the per-flavor choice made above.
                    chunkLanguage = if (it.has("chunkLanguage")) it.getString("chunkLanguage") else chunkLanguage

                    options.disableFirstRun = if (it.has("disableFirstRun"))
                        it.getBoolean("disableFirstRun") else options.disableFirstRun
                    options.disableGrammar = if (it.has("disableGrammar"))
                        it.getBoolean("disableGrammar") else options.disableGrammar
                    options.disableLanguageDetection = if (it.has("disableLanguageDetection"))
                        it.getBoolean("disableLanguageDetection") else options.disableLanguageDetection
                    options.disableTranslation = if (it.has("disableTranslation"))
                        it.getBoolean("disableTranslation") else options.disableTranslation

                    val ir_readAloudOptions: JSONObject? = if (it.has("readAloudOptions")) it.getJSONObject("readAloudOptions") else null
                    ir_readAloudOptions?.let {
                        // A nested object is rebuilt as a whole; each absent field falls back to
                        // the value already in options, so {"speed": 1.5} keeps voice "Male" and
                        // autoplay false.
                        options.readAloudOptions = ImmersiveReaderParts.ReadAloudOptions(
                            if (ir_readAloudOptions.has("voice")) ir_readAloudOptions.getString("voice") else options.readAloudOptions?.voice,
                            if (ir_readAloudOptions.has("speed")) ir_readAloudOptions.getDouble("speed").toFloat() else options.readAloudOptions?.speed,
                            if (ir_readAloudOptions.has("autoplay")) ir_readAloudOptions.getBoolean("autoplay") else options.readAloudOptions?.autoplay
                        )
                    }

                    val ir_translationOptions: JSONObject? = if (it.has("translationOptions")) it.getJSONObject("translationOptions") else null
                    ir_translationOptions?.let {
                        options.translationOptions = ImmersiveReaderParts.TranslationOptions(
                            if(ir_translationOptions.has("language")) ir_translationOptions.getString("language") else options.translationOptions?.language!!,
                            if(ir_translationOptions.has("autoEnableDocumentTranslation")) ir_translationOptions.getBoolean("autoEnableDocumentTranslation") else options.translationOptions?.autoEnableDocumentTranslation,
                            if(ir_translationOptions.has("autoEnableWordTranslation")) ir_translationOptions.getBoolean("autoEnableWordTranslation") else options.translationOptions?.autoEnableWordTranslation
                        )
                    }

                    val ir_displayOptions: JSONObject? = if (it.has("displayOptions")) it.getJSONObject("displayOptions") else null
                    ir_displayOptions?.let {
                        options.displayOptions = ImmersiveReaderParts.DisplayOptions(
                            if(ir_displayOptions.has("textSize")) ir_displayOptions.getInt("textSize") else options.displayOptions?.textSize,
                            if(ir_displayOptions.has("increaseSpacing")) ir_displayOptions.getBoolean("increaseSpacing") else options.displayOptions?.increaseSpacing,
                            if(ir_displayOptions.has("fontFamily")) ir_displayOptions.getString("fontFamily") else "Calibri",
                            if(ir_displayOptions.has("themeOption")) ImmersiveReaderParts.ThemeOption.valueOf(ir_displayOptions.getString("themeOption")) else options.displayOptions?.themeOption
                        )
                    }
                }
            } else {
                logD("D", "Setting default values for IR")
            }
        } catch (e: Exception) {
            // No rethrow: work goes on with whatever options were assigned before the failure.
            logD("D", "Something went wrong at reading IR options from response")
        }

        val webview = findViewById<AdvancedWebView>(R.id.webview)
        // Both callbacks set webviewInitialized, so even a failed launch lets onPause write its
        // "PAUSED" page.
        immersiveReader.loadImmersiveReaderWebView(
            localText,
            chunkLanguage,
            "",
            options,
            this,
            webview,
            { webviewInitialized = true },
            { error ->
                logD("D", "===Error on launching ImmersiveReader $error")
                webviewInitialized = true
            }
        )
    }

    /**
     * Forwards resume to the web view, then calls work again only when a pause came first, because
     * onPause may have replaced the reader page.
     */
    override fun onResume() {
        super.onResume()
        if (displayedLayout == 1) {
            findViewById<AdvancedWebView>(R.id.webview).onResume()

            if (previousPause) {
                work()
            }
            previousPause = false
        }
    }

    @SuppressLint("NewApi")
    override fun onPause() {
        super.onPause()
        if (displayedLayout == 1) {
            // previousPause is set even when no "PAUSED" page is written, so onResume reloads in
            // both cases.
            findViewById<AdvancedWebView>(R.id.webview).onPause()

            previousPause = true

            // Check if webview was already initialized, otherwise skip
            if (webviewInitialized) {
                findViewById<AdvancedWebView>(R.id.webview)
                    .loadHtml("PAUSED")
            }
        }
    }

    /**
     * Forwards destroy to the web view before the activity's own teardown, and only on the reader
     * layout.
     */
    override fun onDestroy() {
        if (displayedLayout == 1) {
            findViewById<AdvancedWebView>(R.id.webview).onDestroy()
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java",
        ReplaceWith("super.onBackPressed()", "androidx.appcompat.app.AppCompatActivity"))
    /**
     * super finishes the activity first, and destroyActivity then tears down the web view and
     * calls finish again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        destroyActivity()
    }

    /**
     * Clears history and cache, pauses the web view and its timers, removes child views and
     * destroys it, then finishes; the warning layout just finishes.
     */
    fun destroyActivity() {
        logD("D", "=======Activity will be destroyed  ")
        if (displayedLayout == 1) {
            findViewById<AdvancedWebView>(R.id.webview).clearHistory()
            findViewById<AdvancedWebView>(R.id.webview).clearCache(true)
            findViewById<AdvancedWebView>(R.id.webview).onPause()
            findViewById<AdvancedWebView>(R.id.webview).removeAllViews()
            findViewById<AdvancedWebView>(R.id.webview).pauseTimers()
            findViewById<AdvancedWebView>(R.id.webview).destroy()
            finish()
        } else {
            finish()
        }
    }

    // WebView Listeners
    override fun onPageStarted(url: String, favicon: Bitmap?) {}
    /**
     * Page events are not acted on; the load result is handled by the callbacks passed in work.
     */
    override fun onPageFinished(url: String) {}
    override fun onPageError(errorCode: Int, description: String, failingUrl: String) {}
    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String
    ) {}
    override fun onExternalPageRequest(url: String) {}
}
