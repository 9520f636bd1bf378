/*
 * Room entity and Parcelable model for one link on a book page, keyed by book code, page id and
 * link id and tied to a Book row through book_id. The companion's from builds one instance per
 * entry of a page JSON object's links array, and all of them share that page's id. The init block
 * derives pageNumber, contentType and iconType from the stored columns on every construction, so
 * rows loaded by Room, objects built from JSON and unparceled copies all get them without storing
 * them.
 */
package fi.welvalin.arttu.models

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import com.google.gson.JsonObject
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(
        tableName = "tbl_book_pages",
        foreignKeys = [
            ForeignKey(
                    entity = Book::class,
                    parentColumns = ["id"],
                    childColumns = ["book_id"]
            )],
        primaryKeys = ["book_code", "page_id", "link_id"],
        indices = [Index(value = arrayOf("book_id"), name = "index_tbl_book_pages_book_id")]
)
data class BookPage(
        @ColumnInfo(name = "id")
        val id: Long?,
        @ColumnInfo(name = "book_id")
        val bookId: Long?,
        @ColumnInfo(name = "book_code")
        val bookCode: String,
        @ColumnInfo(name = "page_id")
        val pageId: String,
        val url: String,
        @ColumnInfo(name = "content_type")
        val type: String,
        @ColumnInfo(name = "location_x")
        val locationX: Int,
        @ColumnInfo(name = "location_y")
        val locationY: Int,
        @ColumnInfo(name = "link_id")
        val linkId: String,
        val title: String?,
        val description: String?,
        val icon: String?
) : Parcelable {
    @IgnoredOnParcel
    var pageNumber: String
    @IgnoredOnParcel
    var contentType: ContentType
    @IgnoredOnParcel
    var iconType: PageType

    init {
        // Takes the segment after the first underscore, so "p_12" gives "12"; a pageId with no
        // underscore throws IndexOutOfBoundsException.
        pageNumber = this.pageId.split("_")[1]
        contentType = ContentType.from(this.type)
        // Falls back to the content type when the link has no icon type
        iconType = PageType.from(this.icon ?: this.type)
    }

    companion object {
        @Ignore
        fun from(bookCode: Int, jsonObject: JsonObject): List<BookPage> {
            // Read once and shared by every link built for this page.
            val pageId = jsonObject.get("id").asString
            return jsonObject.get("links").asJsonArray
                    .mapIndexed { index, jsonPageLink ->
                        jsonPageLink.asJsonObject.run {
                            // Ids stay null until stored. Link ids count from 1 (index 0 gives
                            // "link1"), locations shift from 1-based to 0-based (locationX 3
                            // becomes 2), and a JSON null url becomes an empty string.
                            BookPage(
                                    null,
                                    null,
                                    bookCode.toString(),
                                    pageId,
                                    if (get("url").isJsonNull) "" else get("url").asString,
                                    get("contentType").asString,
                                    get("locationX").asInt - 1,
                                    get("locationY").asInt - 1,
                                    "link${index + 1}",
                                    getNullableString("title"),
                                    getNullableString("description"),
                                    get("iconType").asString
                            )
                        }
                    }
        }
    }
}
