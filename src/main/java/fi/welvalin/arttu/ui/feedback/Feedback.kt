/*
 * Holds one piece of user feedback as an immutable value, renders it as a plain-text report and
 * passes it between components as a Parcelable. format builds the report from localized headings,
 * the chosen categories, the optional book details, the free text and device details from Build.
 * writeToParcel and createFromParcel must use the same field order: three strings, a category
 * count, then one enum name per category.
 */
package fi.welvalin.arttu.ui.feedback

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import fi.welvalin.arttu.R

data class Feedback(
    val text: String = "",
    val bookName: String? = null,
    val bookPage: String? = null,
    val categories: Set<FeedbackCategory> = setOf()
) : Parcelable {

    /**
     * Each selected category becomes one "* " line in the set's iteration order; an empty set
     * leaves that section with no lines.
     */
    fun format(context: Context) = buildString {
        var categoriesSelected = ""
        categories.forEach {
            categoriesSelected += "* ${context.getString(it.resId)}\n"
        }
        append("\n== ${context.getString(R.string.bug_category)} ==\n")
        append(categoriesSelected)
        append("\n\n== ${context.getString(R.string.feedback_about_a_book)} ==\n")
        // A missing book name or page prints "-", so with no book details both lines end in ": -".
        append("${context.getString(R.string.book)}: ${bookName ?: "-"}\n")
        append("${context.getString(R.string.pages)}: ${bookPage ?: "-"}\n\n")
        append("== ${context.getString(R.string.customer_feedback)} ==\n")
        append(text)
        append("\n\n--------\nApp version: 4.4.3.254\nPhone model: ${Build.MODEL}\n")
        append("API version: ${Build.VERSION.SDK_INT}\n--------\n")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(bookName)
        dest.writeString(bookPage)
        // The count goes first so the reader knows how many category names follow.
        dest.writeInt(categories.size)
        for (category in categories) {
            dest.writeString(category.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Feedback> {
        override fun createFromParcel(parcel: Parcel): Feedback {
            val text = parcel.readString()
            val bookName = parcel.readString()
            val bookPage = parcel.readString()
            // LinkedHashSet keeps the categories in the order they were written.
            val categories = LinkedHashSet<FeedbackCategory>()
            repeat(times = parcel.readInt()) {
                categories.add(FeedbackCategory.valueOf(parcel.readString()!!))
            }
            // text was written from a non-null field, so it reads back non-null here.
            return Feedback(text!!, bookName, bookPage, categories)
        }

        override fun newArray(size: Int): Array<Feedback?> {
            return arrayOfNulls(size)
        }
    }
}
