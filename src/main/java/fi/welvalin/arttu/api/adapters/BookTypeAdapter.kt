/*
 * Reads the "book" object from the root and hands it to Book.build; the result is null when the
 * root is null or when Book.build returns null.
 */
package fi.welvalin.arttu.api.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import fi.welvalin.arttu.models.Book

import java.lang.reflect.Type

/**
 * [JsonDeserializer] to parse a json containing ONE book.
 *
 */
class BookTypeAdapter : JsonDeserializer<Book?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Book? {
        if (json == null) {
            return null
        }

        val item = json.asJsonObject["book"].asJsonObject

        return Book.build(item)
    }

}
