package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * The pulsing border of a coach mark: {"enabled", "color", "opacity" (0 to 1), "duration" (ms of
 * one pulse), "interpolator" (curve name), "width"} (dp).
 */
public class BorderStyle {
    private final JSONObject json;

    public BorderStyle(JSONObject border) {
        json = border != null ? border : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getColor() {
        return json.optString("color", "#FFFFFF");
    }

    public float getOpacity() {
        return (float) json.optDouble("opacity", 1);
    }

    public int getDuration() {
        return json.optInt("duration", 1000);
    }

    public String getInterpolator() {
        return json.optString("interpolator", "linear");
    }

    public float getWidth() {
        return (float) json.optDouble("width", 0);
    }
}
