/*
 * Builds a JSON object key by key and serialises it. setCmd stores the response type's enum name
 * under "cmd".
 */
package org.cocos2dx.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One JSON message to the JS side; its "cmd" names the callback.
 */
public class JsonWrapper {
    private final JSONObject json = new JSONObject();

    /**
     * A second set with the same key overwrites the first value.
     */
    public void set(String key, Object value) throws JSONException {
        json.put(key, value);
    }

    public void setCmd(SDKResponseCallback.SDKResponseType cmd) throws JSONException {
        set("cmd", cmd.name());
    }

    public String getJsonStr() {
        return json.toString();
    }
}
