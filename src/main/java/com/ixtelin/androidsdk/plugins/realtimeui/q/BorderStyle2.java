/*
 * Wraps a ring's JSON. Each getter reads it afresh, and the colour getters build a new wrapper on
 * each call.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q;

import org.json.JSONObject;

/**
 * A story's ring: {"enabled", "start_color" (unseen segments), "end_color" (seen segments)}.
 */
public class BorderStyle2 {
    private final JSONObject json;

    public BorderStyle2(JSONObject border) {
        json = border != null ? border : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public StartColor getStartColor() {
        // Null when the key is absent, so callers must check for null. A present value is wrapped
        // unparsed, and isValid tells whether it reads as a colour.
        return json.has("start_color") ? new StartColor(json.optString("start_color")) : null;
    }

    public EndColor getEndColor() {
        return json.has("end_color") ? new EndColor(json.optString("end_color")) : null;
    }
}
