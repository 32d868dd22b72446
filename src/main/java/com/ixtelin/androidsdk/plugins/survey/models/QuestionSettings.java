/*
 * Wraps a text input's style object and reads each setting lazily per call, with fixed fallbacks;
 * a null object becomes an empty one.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A text input's look: {"id", "color" (background), "text_color", "border": BorderStyle,
 * "max_length", "hint": HintStyle}.
 */
public class QuestionSettings {
    /**
     * Protected so the model subclass can read the hint directly.
     */
    protected final JSONObject json;

    public QuestionSettings(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public int getId() {
        return json.optInt("id");
    }

    public String getBackgroundColor() {
        return json.optString("color", "#E4EAEE");
    }

    public String getTextColor() {
        return json.optString("text_color", "#000000");
    }

    /**
     * Only tells whether the key exists; getBorder returns a BorderStyle either way, filled with
     * defaults when the key is absent.
     */
    public boolean hasBorder() {
        return json.has("border");
    }

    public BorderStyle getBorder() {
        return new BorderStyle(json.optJSONObject("border"));
    }

    public int getMaxLength() {
        return json.optInt("max_length", 500);
    }

    /**
     * Null when "hint" is absent or not an object.
     */
    public HintStyle getHint() {
        JSONObject hint = json.optJSONObject("hint");
        return hint != null ? new HintStyle(hint) : null;
    }
}
