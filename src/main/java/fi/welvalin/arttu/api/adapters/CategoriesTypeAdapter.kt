/*
 * Reads categories from a "categories" object whose member names are not used; only each member's
 * "title" is kept. A null root yields an empty list.
 */
package fi.welvalin.arttu.api.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import fi.welvalin.arttu.models.Category

import java.lang.reflect.Type

/**
 * [JsonDeserializer] to parse a json containing categories.
 *
 */
class CategoriesTypeAdapter : JsonDeserializer<List<Category>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): List<Category> {
        if (json == null) {
            return emptyList()
        }

        val categories = json.asJsonObject["categories"].asJsonObject
        // Results follow the order of the keys in the Gson object.
        val keys = categories.keySet()
        val results = ArrayList<Category>(keys.size)

        keys.forEach { key ->
            val obj: JsonObject = categories[key].asJsonObject
            val category = Category(null, obj["title"].asString)

            results += category
        }

        return results
    }

}
