package com.ixtelin.androidsdk.plugins.realtimeui.q.p0;

import org.json.JSONObject;

/**
 * The stroke of a badge border: {"enabled", "width"} (pixels).
 */
public class BorderStroke2 {
    private final JSONObject json;

    public BorderStroke2(JSONObject stroke) {
        json = stroke != null ? stroke : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public int getWidth() {
        return json.optInt("width", 0);
    }
}
