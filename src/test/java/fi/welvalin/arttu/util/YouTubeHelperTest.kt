/*
 * Checks YouTubeHelper.getYouTubeId against short, watch, mobile, embed, v and user-channel URL
 * forms. Each form must yield the id without any query or fragment after it, and null for URLs
 * that are not YouTube or carry no id.
 */
package fi.welvalin.arttu.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YouTubeHelperTest {
    @Test
    fun idIsTakenFromEachSupportedFormUpToItsEnd() {
        val ids = mapOf(
            "https://youtu.be/dQw4w9WgXcQ" to "dQw4w9WgXcQ",
            "https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=5" to "dQw4w9WgXcQ",
            "https://m.youtube.com/watch?v=dQw4w9WgXcQ#top" to "dQw4w9WgXcQ",
            "https://www.youtube.com/embed/dQw4w9WgXcQ?rel=0" to "dQw4w9WgXcQ",
            "https://www.youtube.com/v/dQw4w9WgXcQ" to "dQw4w9WgXcQ",
            "https://www.youtube.com/user/kanava#p/a/u/1/videos/dQw4w9WgXcQ" to "dQw4w9WgXcQ",
            "https://media.publisher.example/clip.mp4" to null,
            "https://www.youtube.com/" to null,
        )
        // The URL is the assertion message, so a failure names the form that broke.
        ids.forEach { (url, id) -> assertEquals(url, id, YouTubeHelper.getYouTubeId(url)) }
    }
}
