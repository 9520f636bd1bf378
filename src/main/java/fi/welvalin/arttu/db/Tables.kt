package fi.welvalin.arttu.db

// Names used in the DAO queries; they match the tables and columns AppDatabase_Impl creates.
// SQLite compares names without case, so "bookpage" is the BookPage table.
const val BOOK_PAGE_TABLE_NAME = "bookpage"

const val BOOK_METADATA_TABLE_NAME = "BookMetadata"

/**
 * Metadata rows are looked up and deleted by the book's code as a number, not by their row id.
 */
const val COL_BOOK_META_ID = "bookCodeNumber"
