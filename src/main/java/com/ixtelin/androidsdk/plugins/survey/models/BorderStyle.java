/*
 * Reads a border's settings once at construction; a null object gives an enabled border of width
 * 2, radius 0 and colour "#000000".
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A border: {"enabled", "width", "radius", "color", "unselected_color"} (width and radius in px).
 */
public class BorderStyle {
    private final boolean enabled;
    private final int width;
    private final float cornerRadius;
    private final String color;
    private final String unselectedColor;

    public BorderStyle(JSONObject json) {
        json = json != null ? json : new JSONObject();
        // Borders are on unless "enabled" is explicitly false.
        enabled = json.optBoolean("enabled", true);
        width = json.optInt("width", 2);
        cornerRadius = (float) json.optDouble("radius", 0);
        color = json.optString("color", "#000000");
        // Read after color is set, so a missing "unselected_color" copies the selected colour:
        // {"color":"#FF0000"} gives "#FF0000" for both.
        unselectedColor = json.optString("unselected_color", color);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getWidth() {
        return width;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public String getColor() {
        return color;
    }

    public String getUnselectedColor() {
        return unselectedColor;
    }
}
