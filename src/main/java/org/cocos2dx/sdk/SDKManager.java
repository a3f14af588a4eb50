/*
 * Turns a JSON object string into a Java map of its top-level entries.
 */
package org.cocos2dx.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

    /**
     * The top-level keys and values of a JSON object. Text that does not parse gives an empty
     * map; a nested object or array stays a JSONObject or JSONArray, whose toString is its JSON.
     */
    public static Map<String, Object> jsonToHaskMap(String jsonStr) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // json.get keeps JSON's own types: numbers stay Integer, Long or Double, and
                // JSONObject.NULL, not Java null, stands for a JSON null.
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // Parsing fails in the constructor before the loop runs, so the map returned after
            // this log line is always empty.
            org.cocos2dx.util.Log.e("SDKManager", "not a JSON object: " + jsonStr);
        }
        return map;
    }
}
