/*
 * Extracts a video id from a YouTube URL with one regular expression.
 */
package fi.welvalin.arttu.util

import java.util.regex.Pattern

class YouTubeHelper {

    companion object {

        fun getYouTubeId(youTubeUrl: String): String? {
            // The lookbehind requires youtu.be/, watch?v=, /videos/, embed/ or /v/ before the id,
            // which runs up to #, & or ?; a URL containing watch?v=abc123&t=5 yields abc123, and
            // no match returns null.
            val pattern =
                    "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/|\\/v\\/)[^#\\&\\?]+"
            val compiledPattern = Pattern.compile(pattern)
            val matcher = compiledPattern.matcher(youTubeUrl)
            return if (matcher.find()) {
                matcher.group()
            } else null
        }
    }

}
