package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the tool schemas: a one-key object, and the step that stores a finished property and
 * starts the next one.
 */
public final class JsonObjects {
    private JsonObjects() {
    }

    public static JSONObject of(String key, Object value) throws JSONException {
        return new JSONObject().put(key, value);
    }

    public static JSONObject putAndCreate(JSONObject target, String name, JSONObject finished, String key, Object value) throws JSONException {
        target.put(name, finished);
        return of(key, value);
    }
}
