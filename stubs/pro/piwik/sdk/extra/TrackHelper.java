// Stand-in for the Piwik analytics SDK's fluent tracking helper (pro.piwik.sdk.extra), which is not served here.
// Builds the query of one event (e_c, e_a, dimensionN, _cvar) and hands it to a Tracker.
package pro.piwik.sdk.extra;

import java.util.LinkedHashMap;
import java.util.Map;

import pro.piwik.sdk.Tracker;

public class TrackHelper {
    private final Map<String, String> query = new LinkedHashMap<>();
    private final CustomVariables visitVariables = new CustomVariables();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper dimension(int index, String value) {
        query.put("dimension" + index, value);
        return this;
    }

    public TrackHelper visitVariables(CustomVariables variables) {
        visitVariables.putAll(variables);
        return this;
    }

    public TrackHelper visitVariables(int index, String name, String value) {
        visitVariables.put(index, name, value);
        return this;
    }

    public EventBuilder event(String category, String action) {
        query.put("e_c", category);
        query.put("e_a", action);
        if (visitVariables.size() > 0) {
            query.put("_cvar", visitVariables.toString());
        }
        return new EventBuilder(query);
    }

    public static class EventBuilder {
        private final Map<String, String> query;

        EventBuilder(Map<String, String> query) {
            this.query = query;
        }

        public void with(Tracker tracker) {
            tracker.track(query);
        }
    }
}
