/*
 * Table-of-contents action read by ordinal: 0 opened, 1 item selected.
 */
package fi.welvalin.arttu.models;

public enum PiwikEventToc {
    TOC_OPENED,
    TOC_ITEM_SELECTED
}
