// Stand-in for the Piwik analytics SDK's tracker (pro.piwik.sdk), which is not served here.
// It keeps each query it would send in its Piwik's list and sends nothing.
package pro.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private final Piwik piwik;
    private final TrackerConfig config;

    Tracker(Piwik piwik, TrackerConfig config) {
        this.piwik = piwik;
        this.config = config;
    }

    /** Records the query with this tracker's site id, as it would be sent. */
    public void track(Map<String, String> query) {
        Map<String, String> q = new LinkedHashMap<>(query);
        q.put("idsite", config.getSiteId());
        piwik.getQueries().add(q);
    }
}
