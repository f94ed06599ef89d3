/*
 * A static helper that builds a two-entry JSON request body in one call.
 */
package com.raltarel.app.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request JSONObject holding two key/value pairs.
 */
public final class RequestJson {
    /**
     * If key2 equals key1, the second put replaces the first value, leaving a single entry.
     */
    public static JSONObject of(String key1, Object value1, String key2, Object value2) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(key1, value1);
        json.put(key2, value2);
        return json;
    }
}
