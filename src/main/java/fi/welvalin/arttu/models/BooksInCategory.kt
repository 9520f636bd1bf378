/*
 * Mutable holder pairing a category with its books; books starts as an empty list.
 */
package fi.welvalin.arttu.models

class BooksInCategory {
    var category: Category? = null
    var books: List<Book> = mutableListOf()
    override fun toString(): String {
        return "BooksInCategory(category=$category, books=$books)"
    }
}
