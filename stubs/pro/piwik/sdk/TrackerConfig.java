// Stand-in for the Piwik analytics SDK's tracker settings (pro.piwik.sdk), which is not served here.
package pro.piwik.sdk;

public class TrackerConfig {
    private final String siteId;

    public TrackerConfig(String apiUrl, String siteId, String trackerName) {
        this.siteId = siteId;
    }

    public static TrackerConfig createDefault(String apiUrl, String siteId) {
        return new TrackerConfig(apiUrl, siteId, "Default Tracker");
    }

    public String getSiteId() {
        return siteId;
    }
}
