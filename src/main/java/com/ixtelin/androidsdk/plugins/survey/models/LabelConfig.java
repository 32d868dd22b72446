/*
 * Reads a label's text and style once at construction, so later edits to the JSON do not change
 * it; a null object becomes an empty one.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A styled text: {"text", "color", "size" (sp), "style" ("bold"/"italic"/"normal")}.
 */
public class LabelConfig {
    private final String text;
    private final String color;
    private final int fontSize;
    private final String fontStyle;

    /**
     * With no keys the label has empty text, colour "#000000", size 14 and style "normal"; a
     * non-numeric "size" also falls back to 14.
     */
    public LabelConfig(JSONObject json) {
        json = json != null ? json : new JSONObject();
        text = json.optString("text");
        color = json.optString("color", "#000000");
        fontSize = json.optInt("size", 14);
        fontStyle = json.optString("style", "normal");
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public int getFontSize() {
        return fontSize;
    }

    public String getFontStyle() {
        return fontStyle;
    }
}
