@file:JvmName("PiwikInstanceNewKt")

package fi.welvalin.arttu.util

/**
 * Event category shared by every tracked interaction. The other strings are event actions or
 * variable names.
 */
const val INTERACTION = "interaction"
const val VIEW_BOOK = "book_view"
const val VIEW_BOOK_ID_INDEX= 4
const val VIEW_BOOK_TITLE_INDEX= 5
const val FAVORITE_BOOK = "book_favorite"
const val FAVORITE_BOOK_ID_INDEX = 4
const val FAVORITE_BOOK_TITLE_INDEX = 5
const val SWIPE_BOOK = "swipe_book"
const val NAVIGATE_BOOK = "navigate_book"
const val TABLE_CONTENTS_BOOK = "table_contents_book"
const val SCAN_BOOK_PAGE = "scan_book_page"
/**
 * Dimension slot numbers for content_consume events: the book, page id and page number in the
 * slots every event uses for them, then the link and its content type.
 */
const val CONSUME_CONTENT_BOOK_ID_INDEX = 2
const val CONSUME_CONTENT_PAGE_ID_INDEX = 4
const val CONSUME_CONTENT_PAGE_NUMBER_INDEX = 5
const val CONSUME_CONTENT_LINK_ID_INDEX = 6
const val CONSUME_CONTENT_CONTENT_TYPE_INDEX = 7
const val CONTENT_CONSUME = "content_consume"
const val CONTENT_TYPE = "content_type"
const val PAGE_ID = "page_id"
const val PAGE_NUMBER = "page_number"
const val LINK_ID = "link_id"
const val BOOK_ID = "book_id"
const val BOOK_TITLE = "book_title"
const val FALSE_POSITIVE = "false_positive"
/**
 * Custom variable slots for false_positive, matching the "4", "5" and "6" keys built in
 * falsePositive.
 */
const val FALSE_POSITIVE_BOOK_ID = 4
const val FALSE_POSITIVE_REQUESTED_PAGE_ID_INDEX = 5
const val FALSE_POSITIVE_REPORTED_PAGE_ID_INDEX = 6
const val REQUESTED_PAGE_ID = "requested_page_id"
const val REPORTED_PAGE_ID = "reported_page_id"
