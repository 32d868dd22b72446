package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * The shadow around a coach mark's target: {"color", "opacity"} (0 to 1).
 */
public class ShadowSpec {
    private final JSONObject json;

    public ShadowSpec(JSONObject shadow) {
        json = shadow != null ? shadow : new JSONObject();
    }

    public String getColor() {
        return json.optString("color", "#000000");
    }

    public double getOpacity() {
        return json.optDouble("opacity", 0.5);
    }
}
