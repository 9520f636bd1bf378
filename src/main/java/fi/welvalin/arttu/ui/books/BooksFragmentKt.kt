@file:JvmName("BooksFragmentKt")

package fi.welvalin.arttu.ui.books

/**
 * Argument key that makes onCreateOptionsMenu expand the search on open.
 */
const val OPEN_SEARCH = "OPEN_SEARCH"
