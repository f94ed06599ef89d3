package androidx.recyclerview.widget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App code under an R8 name: a request JSONObject holding two key/value pairs.
 */
public final class g {
    public static JSONObject d(Object client, String key1, Object value1, String key2, Object value2) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(key1, value1);
        jSONObject.put(key2, value2);
        return jSONObject;
    }
}
