/*
 * Kinds of tracking event, read by ordinal: 0 is SWIPE_BOOK and 3 is SCAN_BOOK_PAGE.
 */
package fi.welvalin.arttu.models;

public enum PiwikCustomEvent {
    SWIPE_BOOK,
    NAVIGATE_BOOK,
    TABLE_CONTENTS_BOOK,
    SCAN_BOOK_PAGE
}
