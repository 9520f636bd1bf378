/*
 * Supplies a function that turns a category-to-books map into another such map.
 */
package fi.welvalin.arttu.api

import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.Category

interface BookFilter {
    fun filter(): (Map<Category, List<Book>>) -> Map<Category, List<Book>>
}
