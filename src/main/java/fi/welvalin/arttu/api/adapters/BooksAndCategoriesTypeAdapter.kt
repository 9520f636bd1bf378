/*
 * Builds a map from category to its books out of the "categories" array, one entry per array item.
 */
package fi.welvalin.arttu.api.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.Category

import java.lang.reflect.Type

/**
 * [JsonDeserializer] to parse a json containing books and their categories.
 *
 */
class BooksAndCategoriesTypeAdapter : JsonDeserializer<Map<Category, List<Book?>>> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Map<Category, List<Book?>> {
        if (json == null) {
            return emptyMap()
        }

        // LinkedHashMap keeps categories in the order the response lists them.
        val results = LinkedHashMap<Category, List<Book?>>()

        val categories = json.asJsonObject["categories"].asJsonArray
        categories.forEach { item: JsonElement ->
            val catObj: JsonObject = item.asJsonObject
            // Only the title is read from the response; BookDao.insertAll later matches categories
            // to stored rows by this title.
            val category = Category(null, catObj["title"].asString)

            val books = catObj["books"].asJsonArray
            val categoryBooks: ArrayList<Book> = ArrayList()
            books.forEach { element ->
                val book: Book? = Book.build(element.asJsonObject)

                // Books that Book.build rejects are dropped, so a category whose books all fail
                // maps to an empty list.
                if (book != null) {
                    categoryBooks.add(book)
                }
            }

            results[category] = categoryBooks
        }

        return results
    }

}
