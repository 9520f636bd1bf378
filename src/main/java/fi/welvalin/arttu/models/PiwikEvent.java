/*
 * One tracking event parsed from JSON; its three enum fields arrive as ordinals, and any absent
 * field stays null.
 */
package fi.welvalin.arttu.models;

public class PiwikEvent {
    public PiwikCustomEvent eventName;
    public PiwikNavigatePage navigatePage;
    public PiwikEventToc tocStatus;

    public String bookID;
    public String bookTitle;
    public Float value;
    public String note;
    public String pageNumber;
}
