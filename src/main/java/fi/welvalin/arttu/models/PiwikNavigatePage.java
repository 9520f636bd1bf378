/*
 * Page direction read by ordinal: 0 is previous, 1 is next.
 */
package fi.welvalin.arttu.models;

public enum PiwikNavigatePage {
    PREVIOUS_PAGE,
    NEXT_PAGE
}
