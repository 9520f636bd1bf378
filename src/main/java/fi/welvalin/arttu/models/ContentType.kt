/*
 * Maps the content_type strings stored on book pages to enum values. from needs an exact,
 * case-sensitive match and returns UNKNOWN otherwise, while getSlug gives the string back.
 */
package fi.welvalin.arttu.models

enum class ContentType(private val type: String) {
    Video("video"),
    Audio("audio"),
    Web("web"),
    Unity("animation"),
    Image("image"),
    Text("text"),
    ImmersiveReader("immersive"),
    UNKNOWN("");

    fun getSlug(): String {
        return type
    }

    companion object {
        fun from(type: String): ContentType {
            values().forEach {
                if (it.type == type) return it
            }
            return UNKNOWN
        }
    }
}
