package com.ixtelin.androidsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Key to value attributes of an analytics event. Arrays become JSON arrays.
 */
public class Attributes {

    private final JSONObject attributes = new JSONObject();

    public void putAttribute(String key, Object value) {
        try {
            attributes.put(key, JSONObject.wrap(value));
        } catch (JSONException e) {
            // a NaN or infinite number has no JSON form
        }
    }

    public void putAttributes(JSONObject values) {
        if (values == null) return;
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putAttribute(key, values.opt(key));
        }
    }

    JSONObject toJSONObject() {
        return attributes;
    }
}
