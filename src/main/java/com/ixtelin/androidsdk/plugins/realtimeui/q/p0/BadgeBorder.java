/*
 * Reads a badge border's JSON on each call, and getStroke wraps the nested stroke object anew each
 * time.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q.p0;

import org.json.JSONObject;

/**
 * A badge's border: {"enabled", "stroke", "color", "corner_radius"} (dp).
 */
public class BadgeBorder {
    private final JSONObject json;

    public BadgeBorder(JSONObject border) {
        // A null object reads as empty: disabled, empty colour, radius 0, and a stroke that is
        // disabled with width 0.
        json = border != null ? border : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public BorderStroke2 getStroke() {
        return new BorderStroke2(json.optJSONObject("stroke"));
    }

    public String getColor() {
        return json.optString("color");
    }

    public float getCornerRadius() {
        return (float) json.optDouble("corner_radius", 0);
    }
}
