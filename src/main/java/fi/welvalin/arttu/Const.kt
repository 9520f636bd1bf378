package fi.welvalin.arttu

const val URL = "URL"
const val BOOK = "BOOK"
const val LAYOUT = "LAYOUT"
const val SESSION_LENGTH_MINUTES = 90L
const val BASE_URL = "https://ar-editor.example/api/apps/arttu/"
fun bookAPIUrl(bookId: String) = serverAddress("${BASE_URL}books/$bookId")
/**
 * With the system property arttu.server set (e.g. "http://127.0.0.1:8080"), the scheme and host of
 * url are replaced by it and the path is kept; unset, url is returned as written.
 */
fun serverAddress(url: String): String = System.getProperty("arttu.server")?.takeIf { it.isNotBlank() }
    ?.let { url.replaceFirst(Regex("^\\w+://[^/]+"), it.trimEnd('/')) } ?: url
const val YT_ID = "YT_ID"
/**
 * Intent extra keys for the Unity activity; the receiver reads the string values, not the constant
 * names.
 */
const val UNITY_ACTIVITY_PARAM_APP_FLAVOUR = "app_flavour"
const val UNITY_ACTIVITY_PARAM_BOOK = "bookId"
const val UNITY_ACTIVITY_PARAM_API_URL = "api_url"
const val UNITY_ACTIVITY_PARAM_ISBOOKLOCKED = "isBookLocked"
