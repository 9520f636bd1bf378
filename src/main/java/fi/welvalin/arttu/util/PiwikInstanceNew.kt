/*
 * Sends analytics events through the Piwik SDK for viewing and favoriting books, page swipes and
 * navigation, table-of-contents use, page scans, content consumption and false-positive reports.
 * Each public method builds a TrackHelper chain of numbered custom dimensions (or, for false
 * positives, visit custom variables), tags it with the interaction category and an action name
 * from the constants, and sends it with the tracker returned by getTracker. The companion holds a
 * lazily created singleton and a shared tracker field that getTracker replaces on every call. Page
 * ids are composed as book id, underscore, page number, and detail strings prefix that page id
 * with the gesture name.
 */
package fi.welvalin.arttu.util

import com.google.gson.JsonObject

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.ContentType
import fi.welvalin.arttu.models.PiwikEventToc
import fi.welvalin.arttu.models.PiwikNavigatePage

import pro.piwik.sdk.Piwik
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.TrackerConfig
import pro.piwik.sdk.extra.CustomVariables
import pro.piwik.sdk.extra.PiwikApplication
import pro.piwik.sdk.extra.TrackHelper

/**
 * Category passed to event() by every tracking method below; the action strings that follow tell
 * the events apart.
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
 * Custom variable slots for false_positive: the keys of the variables that falsePositive builds.
 */
const val FALSE_POSITIVE_BOOK_ID = 4
const val FALSE_POSITIVE_REQUESTED_PAGE_ID_INDEX = 5
const val FALSE_POSITIVE_REPORTED_PAGE_ID_INDEX = 6
const val REQUESTED_PAGE_ID = "requested_page_id"
const val REPORTED_PAGE_ID = "reported_page_id"

/**
 * Extends PiwikApplication, whose onCreateTrackerConfig override supplies a config for the
 * library's own tracker, while the tracking methods send through the companion's tracker instead.
 */
class PiwikInstanceNew : PiwikApplication() {

    init {
        logD("D", "PiwikInstanceNew initialized")
    }

    companion object {

        /**
         * Set the first time getInstance runs and read back by currentInstance.
         */
        @Volatile
        private var instance: PiwikInstanceNew? = null
        /**
         * Reading it before getInstance or getTracker has assigned it throws
         * UninitializedPropertyAccessException; getTracker assigns it before returning.
         */
        private lateinit var tracker : Tracker

        @JvmStatic
        fun getInstance(): PiwikInstanceNew {
            // Returns the cached instance if present; otherwise constructs one, caches it and
            // creates the tracker from ArttuApp's application context, so ArttuApp must already be
            // available.
            return instance ?: PiwikInstanceNew().also {
                instance = it
                tracker = Piwik.getInstance(ArttuApp.app().applicationContext).newTracker(
                    TrackerConfig(
                        "https://tracker.example",
                        "YOUR_PIWIK_SITE_ID",
                        "Default PIWIK Tracker"
                    )
                )
            }
        }

        @Synchronized
        fun getTracker(): Tracker? {
            // Builds a new Tracker with the same three-part config on every call and overwrites
            // the shared field, so each event below is sent through a freshly created tracker;
            // @Synchronized makes concurrent callers do this one at a time.
            tracker = Piwik.getInstance(ArttuApp.app().applicationContext).newTracker(
                TrackerConfig(
                    "https://tracker.example",
                    "YOUR_PIWIK_SITE_ID",
                    "Default PIWIK Tracker"
                )
            )
            return tracker
        }

    }

    /**
     * Reads the companion singleton, so it is null until getInstance has run, even though this
     * object exists.
     */
    val currentInstance : PiwikInstanceNew?
        get() = instance

    /**
     * Config the library asks for when it sets up its own tracker; createDefault takes only the
     * URL and site id, unlike the three-argument config in the companion.
     */
    override fun onCreateTrackerConfig(): TrackerConfig {
        return TrackerConfig.createDefault("https://tracker.example", "YOUR_PIWIK_SITE_ID")
    }

    fun favoriteBook(book: Book) {
        // Slot 2 carries the book slug and slot 3 its title; viewBook sends the same pair under
        // the book_view action.
        TrackHelper.track().dimension(2, book.slug)
            .dimension(3, book.title)
            .event(INTERACTION, FAVORITE_BOOK)
            .with(getTracker())
    }

    fun viewBook(book: Book) {
        TrackHelper.track().dimension(2, book.slug)
            .dimension(3, book.title)
            .event(INTERACTION, VIEW_BOOK)
            .with(getTracker())
    }

    fun swipeBookPage(
        whereTo: PiwikNavigatePage,
        bookID: String,
        bookTitle: String,
        pageNumber: String
    ) {
        // For bookID "12" and pageNumber "3" this is "12_3", so a NEXT_PAGE swipe yields the
        // detail "swipe_next_12_3".
        val pageID = "${bookID}_${pageNumber}"
        // Values other than NEXT_PAGE and PREVIOUS_PAGE produce an empty detail string.
        val contentType = when(whereTo) {
            PiwikNavigatePage.NEXT_PAGE -> {
                "swipe_next_$pageID"
            }
            PiwikNavigatePage.PREVIOUS_PAGE -> {
                "swipe_previous_$pageID"
            }
            else -> ""
        }

        // Slot 2 gets "book" plus the raw id, e.g. "book12"; the swipe detail goes in slot 8.
        TrackHelper.track().dimension(2,"book$bookID")
            .dimension(3,bookTitle)
            .dimension(4,pageID)
            .dimension(5,pageNumber)
            .dimension(8,contentType)
            .event(INTERACTION, SWIPE_BOOK)
            .with(getTracker())
    }

    fun navigateBookPage(
        whereTo: PiwikNavigatePage,
        bookID: String,
        bookTitle: String,
        pageNumber: String
    ) {
        val pageID = "${bookID}_${pageNumber}"
        val contentType = when(whereTo) {
            PiwikNavigatePage.NEXT_PAGE -> {
                "navigate_next_$pageID"
            }
            PiwikNavigatePage.PREVIOUS_PAGE -> {
                "navigate_previous_$pageID"
            }
            else -> ""
        }

        // Same layout as swipeBookPage except the detail, prefixed navigate_, sits in slot 9 under
        // the navigate_book action.
        TrackHelper.track().dimension(2,"book$bookID")
            .dimension(3, bookTitle)
            .dimension(4, pageID)
            .dimension(5, pageNumber)
            .dimension(9, contentType)
            .event(INTERACTION, NAVIGATE_BOOK)
            .with(getTracker())
    }

    fun tableOfContentsBookPage(
        tocOption: PiwikEventToc,
        bookID: String,
        bookTitle: String,
        pageNumber: String
    ) {
        // Computed up front but read only by the item-selected branch.
        val pageID = "${bookID}_${pageNumber}"

        when(tocOption) {
            PiwikEventToc.TOC_OPENED -> {
                // Opening the table of contents has no page, so only the book slots and slot 10
                // are sent, e.g. "toc_contents_open_12".
                val contentType = "toc_contents_open_$bookID"

                TrackHelper.track().dimension(2,"book$bookID")
                    .dimension(3, bookTitle)
                    .dimension(10, contentType)
                    .event(INTERACTION, TABLE_CONTENTS_BOOK)
                    .with(getTracker())

            }
            PiwikEventToc.TOC_ITEM_SELECTED -> {
                // A selection carries the chosen page, e.g. "toc_contents_selected_12_3", with
                // page id and number in slots 4 and 5.
                val contentType = "toc_contents_selected_$pageID"

                TrackHelper.track().dimension(2,"book$bookID")
                    .dimension(3, bookTitle)
                    .dimension(4, pageID)
                    .dimension(5, pageNumber)
                    .dimension(10, contentType)
                    .event(INTERACTION, TABLE_CONTENTS_BOOK)
                    .with(getTracker())
            }
        }

    }

    /**
     * Records a page scan with the same book and page slots as the swipe events and the detail
     * "scan_page_<pageID>" in slot 11.
     */
    fun scanBookPage(bookID: String, bookTitle: String, pageNumber: String) {
        val pageID = "${bookID}_${pageNumber}"
        val contentType = "scan_page_$pageID"

        TrackHelper.track().dimension(2,"book$bookID")
            .dimension(3,bookTitle)
            .dimension(4, pageID)
            .dimension(5, pageNumber)
            .dimension(11, contentType)
            .event(INTERACTION, SCAN_BOOK_PAGE)
            .with(getTracker())
    }

    // 1-based position of the link among the page's links, matched by its location
    private fun getLinkId(linkInfo: JsonObject, pageInfo: JsonObject): String {
        val linksArray = pageInfo["links"].asJsonArray
        // A page with a single link reports link1 without reading any coordinates.
        if (linksArray.size() == 1) {
            return "link1"
        } else {
            val x = linkInfo["locationX"].asInt
            val y = linkInfo["locationY"].asInt
            // Both coordinates must match exactly; the first matching link wins, so two links at
            // the same spot both report the lower number.
            linksArray.forEachIndexed { index, jsonElement ->
                val iX = jsonElement.asJsonObject["locationX"].asInt
                val iY = jsonElement.asJsonObject["locationY"].asInt
                if (iX == x && iY == y) {
                    return "link${index+ 1}"
                }
            }

            // No link at the given coordinates gives "link?".
            return "link?"
        }
    }

    /*
    linkInfo is one of the page's links (with contentType, locationX and locationY),
    pageInfo is the page, whose id has the form <book>_<pageNumber>
    */
    fun consumeContent(book: Book, linkInfo: JsonObject, pageInfo: JsonObject) {
        val pageId = pageInfo["id"].asString
        // Takes the text between the first and any second underscore: "12_3" gives "3"; an id with
        // no underscore throws IndexOutOfBoundsException.
        val pageNumber = pageId.split("_")[1]

        // Maps the link's contentType string to a ContentType whose slug fills slot 7.
        val contentTypeKey = ContentType.from(linkInfo["contentType"].asString)

        // The book slot holds book.slug here, while the BookPage overload writes "book" plus
        // bookCode.
        TrackHelper.track().dimension(CONSUME_CONTENT_BOOK_ID_INDEX,book.slug)
            .dimension(CONSUME_CONTENT_PAGE_ID_INDEX,pageId)
            .dimension(CONSUME_CONTENT_PAGE_NUMBER_INDEX,pageNumber)
            .dimension(CONSUME_CONTENT_LINK_ID_INDEX, getLinkId(linkInfo, pageInfo))
            .dimension(CONSUME_CONTENT_CONTENT_TYPE_INDEX, contentTypeKey.getSlug())
            .event(INTERACTION, CONTENT_CONSUME)
            .with(getTracker())
    }

    /**
     * Takes every value ready-made from the BookPage and sends only inside getTracker()?.let.
     */
    fun consumeContent(page: BookPage) {
        getTracker()?.let {
            TrackHelper.track().dimension(CONSUME_CONTENT_BOOK_ID_INDEX,"book${page.bookCode}")
                .dimension(CONSUME_CONTENT_PAGE_ID_INDEX,page.pageId)
                .dimension(CONSUME_CONTENT_PAGE_NUMBER_INDEX,page.pageNumber)
                .dimension(CONSUME_CONTENT_LINK_ID_INDEX, page.linkId)
                .dimension(CONSUME_CONTENT_CONTENT_TYPE_INDEX, page.contentType.getSlug())
                .event(INTERACTION, CONTENT_CONSUME)
                .with(it)
        }
    }

    fun falsePositive(book: Book, requestedPageId: String, reportedPageId: String) {
        getTracker()?.let {
            // Builds the custom-variable JSON by string interpolation; for slug "abc" it reads
            // {"4":["book_id","abc"],"5":["requested_page_id",…],"6":["reported_page_id",…]}, each
            // key a slot mapped to a name and value.
            val customVars = CustomVariables("{\"${FALSE_POSITIVE_BOOK_ID}\":[\"${BOOK_ID}\",\"${book.slug}\"]," +
                    "\"${FALSE_POSITIVE_REQUESTED_PAGE_ID_INDEX}\":[\"${REQUESTED_PAGE_ID}\",\"${requestedPageId}\"]," +
                    "\"${FALSE_POSITIVE_REPORTED_PAGE_ID_INDEX}\":[\"${REPORTED_PAGE_ID}\",\"${reportedPageId}\"]}"
            )

            // Sent as visit-scope variables rather than dimensions, unlike every other event here.
            TrackHelper.track().visitVariables(customVars)
                .event(INTERACTION, FALSE_POSITIVE)
                .with(it)
        }

    }

}
