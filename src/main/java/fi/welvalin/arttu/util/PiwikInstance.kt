/*
 * Sends Piwik analytics events for book interactions through one tracker created from the
 * application context. Each public method fills numbered custom visit variables and records an
 * event under INTERACTION by way of withTracker. The JSON overload of consumeContent derives the
 * page number and link id from page data, while the BookPage overload takes them ready-made.
 */
package fi.welvalin.arttu.util

import com.google.gson.JsonObject

import fi.welvalin.arttu.ArttuApp
import fi.welvalin.arttu.models.Book
import fi.welvalin.arttu.models.BookPage
import fi.welvalin.arttu.models.ContentType

import pro.piwik.sdk.Piwik
import pro.piwik.sdk.Tracker
import pro.piwik.sdk.TrackerConfig
import pro.piwik.sdk.extra.TrackHelper

object PiwikInstance {
    /**
     * Created when the object is first accessed.
     */
    private val tracker = Piwik.getInstance(ArttuApp.app().applicationContext).newTracker(TrackerConfig.createDefault("https://analytics.example", "YOUR_PIWIK_SITE_ID"))

    private fun withTracker(name: String, fn: (Tracker) -> Unit) {
        // The name argument is not read here, and a null tracker turns every tracking call into a
        // no-op.
        if (null == tracker) {
            return
        }
        fn(tracker)
    }

    fun favoriteBook(book: Book) {
        withTracker("favoriteBook") { t -> TrackHelper.track()
            .visitVariables(FAVORITE_BOOK_ID_INDEX, BOOK_ID, book.slug)
            .visitVariables(FAVORITE_BOOK_TITLE_INDEX, BOOK_TITLE, book.title)
            .event(INTERACTION, FAVORITE_BOOK).with(t) }
    }

    fun viewBook(book: Book) {
        withTracker("viewBook") { t -> TrackHelper.track()
            .visitVariables(VIEW_BOOK_ID_INDEX, BOOK_ID, book.slug)
            .visitVariables(VIEW_BOOK_TITLE_INDEX, BOOK_TITLE, book.title)
            .event(INTERACTION, VIEW_BOOK).with(t) }
    }

    // Names the link by its 1-based position among the page's links, matched by location
    private fun getLinkId(linkInfo: JsonObject, pageInfo: JsonObject): String {
        val links = pageInfo.get("links").asJsonArray
        // With only one link, no location match is needed.
        if (1 == links.count()) {
            return "link1"
        }

        val locationX = linkInfo.get("locationX").asInt
        val locationY = linkInfo.get("locationY").asInt
        // For example, if the second entry in the array has the same locationX and locationY,
        // matchingIndex is 1 and the id becomes "link2"; with no match the id stays "link?".
        val matchingIndex = links.indexOfFirst { link ->
            val o = link.asJsonObject
            o.get("locationX").asInt == locationX &&
            o.get("locationY").asInt == locationY
        }

        var ret =  "link?"
        if (0 <= matchingIndex) {
            ret = "link${matchingIndex + 1}"
        }

        return ret;
    }

    fun consumeContent(book: Book, linkInfo: JsonObject, pageInfo: JsonObject) {
        val pageId = pageInfo.get("id").asString
        // Takes the second underscore-separated part, so "page_12" gives "12"; an id without an
        // underscore makes the index access throw.
        val pageNum = pageId.split("_")[1]
        val contentType = ContentType.from(linkInfo.get("contentType").asString)

        // Slots 4 to 8 are the same ones the BookPage overload uses, so both overloads report the
        // same fields.
        withTracker(CONTENT_CONSUME) { t -> TrackHelper.track()
            .visitVariables(4, BOOK_ID, book.slug)
            .visitVariables(5, PAGE_ID, pageId)
            .visitVariables(6, PAGE_NUMBER, pageNum)
            .visitVariables(7, LINK_ID, getLinkId(linkInfo, pageInfo))
            .visitVariables(8, CONTENT_TYPE, contentType.getSlug())
            .event(INTERACTION, CONTENT_CONSUME).with(t)
        }
    }

    fun consumeContent(page: BookPage) {
        withTracker(CONTENT_CONSUME) { t -> TrackHelper.track()
            .visitVariables(4, BOOK_ID, "book" + page.bookCode)
            .visitVariables(5, PAGE_ID, page.pageId)
            .visitVariables(6, PAGE_NUMBER, page.pageNumber)
            .visitVariables(7, LINK_ID, page.linkId)
            .visitVariables(8, CONTENT_TYPE, page.contentType.getSlug())
            .event(INTERACTION, CONTENT_CONSUME).with(t)
        }
    }

    fun falsePositive(book: Book, requestedPageId: String, reportedPageId: String) {
        withTracker(FALSE_POSITIVE) { t -> TrackHelper.track()
            .visitVariables(FALSE_POSITIVE_BOOK_ID, BOOK_ID, book.slug)
            .visitVariables(FALSE_POSITIVE_REQUESTED_PAGE_ID_INDEX, REQUESTED_PAGE_ID, requestedPageId)
            .visitVariables(FALSE_POSITIVE_REPORTED_PAGE_ID_INDEX, REPORTED_PAGE_ID, reportedPageId)
            .event(INTERACTION, FALSE_POSITIVE).with(t)
        }
    }
}
