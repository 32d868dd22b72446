/*
 * Copies the chip texts out of "items" once at construction and reads every style field from the
 * wrapped JSON on each call. Colours come back as strings with a fallback, and padding and margin
 * are built only after the matching has* check.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Chips offered after a rating: {"items": [text], "text_style", "color", "text_color",
 * "selected_color", "selected_text_color", "padding", "margin"}.
 */
public class SuggestionList {
    private final JSONObject json;
    /**
     * Filled only in the constructor; an absent "items" leaves it empty.
     */
    private final List<String> items = new ArrayList<>();

    public SuggestionList(JSONObject json) {
        this.json = json;
        JSONArray list = json.optJSONArray("items");
        // The null check sits in the loop condition, so a missing or non-array "items" runs no
        // iterations.
        for (int i = 0; list != null && i < list.length(); i++) {
            // Each entry is read with optString, so a number comes in as its text.
            items.add(list.optString(i));
        }
    }

    public List<String> getItems() {
        // Hands out the same list each time, so a caller's changes stay in this object.
        return items;
    }

    public LabelConfig getTextStyle() {
        return new LabelConfig(json.optJSONObject("text_style"));
    }

    /**
     * Each colour key has its own fallback string when absent.
     */
    public String getColor() {
        return json.optString("color", "#5965EC");
    }

    public String getTextColor() {
        return json.optString("text_color", "#000000");
    }

    public String getSelectedColor() {
        return json.optString("selected_color", "#5965EC");
    }

    public String getSelectedTextColor() {
        return json.optString("selected_text_color", "#FFFFFF");
    }

    public boolean hasPadding() {
        return json.has("padding");
    }

    /**
     * Pair with hasPadding; the object passed is null when "padding" is absent.
     */
    public PaddingParams getPadding() {
        return new PaddingParams(json.optJSONObject("padding"));
    }

    public boolean hasMargin() {
        return json.has("margin");
    }

    public PaddingParams getMargin() {
        return new PaddingParams(json.optJSONObject("margin"));
    }
}
