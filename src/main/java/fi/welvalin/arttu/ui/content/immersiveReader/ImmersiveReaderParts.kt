package fi.welvalin.arttu.ui.content.immersiveReader

/**
 * The reader's launch options, shaped like the web SDK's options object. Gson writes them as the
 * page's options JSON and leaves null fields out, so the SDK keeps its own defaults for those.
 */
object ImmersiveReaderParts {
    data class Options(
        var uiLang: String? = null,
        var disableFirstRun: Boolean = false,
        var disableGrammar: Boolean = false,
        var disableLanguageDetection: Boolean = false,
        var disableTranslation: Boolean = false,
        var readAloudOptions: ReadAloudOptions? = null,
        var translationOptions: TranslationOptions? = null,
        var displayOptions: DisplayOptions? = null
    )

    data class ReadAloudOptions(
        val voice: String?,
        val speed: Float?,
        val autoplay: Boolean?
    )

    data class TranslationOptions(
        val language: String,
        val autoEnableDocumentTranslation: Boolean?,
        val autoEnableWordTranslation: Boolean?
    )

    data class DisplayOptions(
        val textSize: Int?,
        val increaseSpacing: Boolean?,
        val fontFamily: String?,
        val themeOption: ThemeOption?
    )

    /** Written by name; the page turns it into the SDK's number (Light 0, Dark 1). */
    enum class ThemeOption { Light, Dark }
}
