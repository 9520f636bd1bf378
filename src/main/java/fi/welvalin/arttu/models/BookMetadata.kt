/*
 * Holds a book's lock state and last unlock date, compared by content so two records with
 * different ids but equal fields count as equal.
 */
package fi.welvalin.arttu.models

import fi.welvalin.arttu.util.logD

data class BookMetadata(
    val id: Long? = null,
    val bookCodeNumber: Long,
    val bookCodeString: String,
    val bookTitle: String,
    var bookIsLocked: Boolean,
    var dateLastUnlocked: String
){

    // The id is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookMetadata) return false
        return bookCodeNumber == other.bookCodeNumber &&
            bookCodeString == other.bookCodeString &&
            bookTitle == other.bookTitle &&
            bookIsLocked == other.bookIsLocked &&
            dateLastUnlocked == other.dateLastUnlocked
    }

    /**
     * Mixes exactly the fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = bookCodeNumber.hashCode()
        result = result * 3 + bookCodeString.hashCode()
        result = result * 3 + bookTitle.hashCode()
        result = result * 3 + bookIsLocked.hashCode()
        result = result * 3 + dateLastUnlocked.hashCode()
        return result
    }

    /**
     * Logs every field except id, showing the date both converted to an instant and as its raw
     * string.
     */
    fun show(){
        logD( "D", " ===== BOOK TITLE: $bookTitle BOOKID ${bookCodeString} bookislocked ${bookIsLocked} date last unlocked ${ThreeTenDateTimeInstantConverter.toInstant(dateLastUnlocked)} date $dateLastUnlocked" )

    }
}
