// Stand-in for the Piwik analytics SDK's tracker (pro.piwik.sdk), which is not served here.
// It keeps each query it would send to its API URL (in its own list and its Piwik's) and sends nothing.
package pro.piwik.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Piwik piwik;
    private final TrackerConfig config;
    private final List<Map<String, String>> queries = Collections.synchronizedList(new ArrayList<>());

    Tracker(Piwik piwik, TrackerConfig config) {
        this.piwik = piwik;
        this.config = config;
    }

    /** Records the query with this tracker's site id, as it would be sent. */
    public void track(Map<String, String> query) {
        Map<String, String> q = new LinkedHashMap<>(query);
        q.put("idsite", config.getSiteId());
        queries.add(q);
        piwik.getQueries().add(q);
    }

    public List<Map<String, String>> getQueries() {
        return queries;
    }
}
