// Stand-in for the Piwik analytics SDK's custom variables (pro.piwik.sdk.extra), which is not served here.
// Slots map to [name, value] pairs, written as JSON like {"4":["book_id","book12"]}.
package pro.piwik.sdk.extra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class CustomVariables {
    private final JSONObject vars;

    public CustomVariables() {
        vars = new JSONObject();
    }

    /** Reads variables from JSON of the form {"slot":["name","value"],...}. */
    public CustomVariables(String json) {
        try {
            vars = json == null ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Bad custom variables JSON: " + json, e);
        }
    }

    public CustomVariables put(int index, String name, String value) {
        try {
            vars.put(Integer.toString(index), new JSONArray().put(name).put(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Copies every slot of other into this, replacing slots already set. */
    public CustomVariables putAll(CustomVariables other) {
        try {
            for (Iterator<String> keys = other.vars.keys(); keys.hasNext(); ) {
                String key = keys.next();
                vars.put(key, other.vars.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public int size() {
        return vars.length();
    }

    @Override
    public String toString() {
        return vars.toString();
    }
}
