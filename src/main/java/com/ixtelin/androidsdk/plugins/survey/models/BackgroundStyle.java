/*
 * Reads the background colour and opacity once at construction, defaulting to "#000000" and 0.5.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * The dimmed window behind a survey: {"color", "opacity" 0..1}.
 */
public class BackgroundStyle {
    private final String color;
    private final double opacity;

    public BackgroundStyle(JSONObject json) {
        color = json.optString("color", "#000000");
        // Kept as given: values outside 0..1 are not clamped here.
        opacity = json.optDouble("opacity", 0.5);
    }

    public String getColor() {
        return color;
    }

    public double getOpacity() {
        return opacity;
    }
}
