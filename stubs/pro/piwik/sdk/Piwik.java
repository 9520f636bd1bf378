// Stand-in for the Piwik analytics SDK entry point (pro.piwik.sdk), which is not served here.
// It makes trackers and keeps every query they were given; nothing is sent.
package pro.piwik.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Piwik {
    private static Piwik instance;
    private final List<Map<String, String>> queries = Collections.synchronizedList(new ArrayList<>());

    public static synchronized Piwik getInstance(Context context) {
        if (instance == null) {
            instance = new Piwik();
        }
        return instance;
    }

    public Tracker newTracker(TrackerConfig config) {
        return new Tracker(this, config);
    }

    /** Every query given to any of this instance's trackers, oldest first. */
    public List<Map<String, String>> getQueries() {
        return queries;
    }
}
