/*
 * Lists the feedback categories a user can tick, each tied to the string resource that labels it
 * in the form and in the formatted report.
 */
package fi.welvalin.arttu.ui.feedback

import androidx.annotation.StringRes
import fi.welvalin.arttu.R

enum class FeedbackCategory(
    @StringRes
    val resId: Int
) {
    BookScan(resId = R.string.book_scanning),
    BookSearch(resId = R.string.searching_a_book),
    SpecificBook(resId = R.string.a_specific_book),
    BookPage(resId = R.string.a_page_of_a_book),
    Other(resId = R.string.other)
}
