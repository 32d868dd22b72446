/*
 * Reads a button's corner radius, border width and border color once, at construction. A null
 * block is treated as empty, which gives 0, 0 and transparent.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A button's shape: {"corner_radius", "border_width", "border_color"}.
 */
public class ButtonStyle {
    private final float cornerRadius;
    private final int borderWidth;
    private final int borderColor;

    public ButtonStyle(JSONObject style) {
        JSONObject json = style != null ? style : new JSONObject();
        cornerRadius = (float) json.optDouble("corner_radius", 0);
        // optInt truncates a fractional width, so 1.5 gives 1.
        borderWidth = json.optInt("border_width", 0);
        // Shares ActionData.color, so a missing or unparsable color becomes Color.TRANSPARENT.
        borderColor = ActionData.color(json.optString("border_color"), Color.TRANSPARENT);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
