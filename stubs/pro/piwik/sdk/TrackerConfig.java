// Stand-in for the Piwik analytics SDK's tracker settings (pro.piwik.sdk), which is not served here.
package pro.piwik.sdk;

public class TrackerConfig {
    private final String apiUrl;
    private final String siteId;
    private final String trackerName;

    public TrackerConfig(String apiUrl, String siteId, String trackerName) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        this.trackerName = trackerName;
    }

    public static TrackerConfig createDefault(String apiUrl, String siteId) {
        return new TrackerConfig(apiUrl, siteId, "Default Tracker");
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTrackerName() {
        return trackerName;
    }
}
