/*
 * Reads a text style's fields from its JSON on each call and gives defaults for anything missing.
 * TitleConfig extends it and reads json directly.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q;

import org.json.JSONObject;

/**
 * A text style of the stories bar: {"enabled", "color", "size", "font_family", "font_style"}.
 */
public class TextStyle2 {
    protected final JSONObject json;

    public TextStyle2(JSONObject style) {
        // A null object reads as empty: enabled, empty colour, size 12 and font_style "normal".
        json = style != null ? style : new JSONObject();
    }

    public boolean isEnabled() {
        // Defaults to true when the key is missing, unlike the badge and ring flags, which read
        // false.
        return json.optBoolean("enabled", true);
    }

    public String getColor() {
        return json.optString("color");
    }

    public float getSize() {
        return (float) json.optDouble("size", 12);
    }

    public String getFontFamily() {
        return json.optString("font_family");
    }

    public String getFontStyle() {
        return json.optString("font_style", "normal");
    }
}
