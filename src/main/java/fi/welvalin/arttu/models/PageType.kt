/*
 * Maps the icon-type strings of page links to enum values and covers more kinds than ContentType;
 * from returns the exact, case-sensitive match or UNKNOWN.
 */
package fi.welvalin.arttu.models

enum class PageType(private val type: String) {
    Video("video"),
    Audio("audio"),
    Web("web"),
    Unity("animation"),
    Image("image"),
    Interactive("interactive"),
    OtherAudio("other_audio"),
    PrintedTextRead("printed_text_read_out_loud"),
    SongOrMusic("song_music"),
    Kampus("kampus"),
    Text("text"),
    /**
     * Its string differs from ContentType's "immersive", so when BookPage falls back to the
     * content type for an immersive link, the icon type resolves to UNKNOWN.
     */
    ImmersiveReader("immersive_reader"),
    UNKNOWN("");

    companion object {
        fun from(type: String): PageType {
            values().forEach {
                if (it.type == type) return it
            }
            return UNKNOWN
        }
    }
}
