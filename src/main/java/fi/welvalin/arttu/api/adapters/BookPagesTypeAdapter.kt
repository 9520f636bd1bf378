/*
 * Turns a book response into a flat list of BookPage rows, one pass per section, logging counts as
 * it goes. The root must hold a "book" object with a "sections" array and a numeric "publicId";
 * missing keys are not guarded. A null root yields an empty list.
 */
package fi.welvalin.arttu.api.adapters

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import fi.welvalin.arttu.models.BookPage

import java.lang.reflect.Type

import timber.log.Timber

/**
 * [JsonDeserializer] to parse a json containing book pages.
 *
 */
class BookPagesTypeAdapter : JsonDeserializer<List<BookPage>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<BookPage> {
        if (json == null) {
            return emptyList()
        }

        val obj: JsonObject = json.asJsonObject["book"].asJsonObject
        val sections: JsonArray = obj["sections"].asJsonArray
        // Every page in the book is tagged with this one numeric code.
        val bookCode: Int = obj["publicId"].asInt

        val pages: MutableList<BookPage> = mutableListOf()
        for (section in sections) {
            val sectionPages: JsonArray = section.asJsonObject["pages"].asJsonArray
            Timber.d("parsing, pages size ${sectionPages.size()}")

            // BookPage.from returns a collection per page object, so the per-page lists are
            // flattened; for example, three pages yielding one row each add three rows.
            pages += sectionPages.map {
                val pageId: String = it.asJsonObject["id"].asString
                Timber.d("parsing: $pageId")
                BookPage.from(bookCode, it.asJsonObject)
            }.flatten()

        }

        Timber.d("parsing, will put this many pages: ${pages.size}")

        return pages
    }

}
