/*
 * Reads a hint's flag, text and colour once at construction; an object with no keys gives an
 * enabled hint with empty text and colour "#8B8B8B".
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A text input's placeholder: {"enabled", "text", "color"}.
 */
public class HintStyle {
    private final boolean enabled;
    private final String text;
    private final String color;

    public HintStyle(JSONObject json) {
        // The hint stays on unless "enabled" is explicitly false.
        enabled = json.optBoolean("enabled", true);
        text = json.optString("text");
        color = json.optString("color", "#8B8B8B");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
