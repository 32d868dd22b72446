/*
 * Reads one rating option's value, colour and emoji once at construction.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * One rating choice: {"value", "color", "emoji"}.
 */
public class RatingOption {
    private final int value;
    private final String color;
    private final String emoji;

    public RatingOption(JSONObject json) {
        // A missing value reads as 0 and missing texts as empty strings, so an option without a
        // colour returns "" rather than null.
        value = json.optInt("value");
        color = json.optString("color");
        emoji = json.optString("emoji");
    }

    public int getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }

    public String getEmoji() {
        return emoji;
    }
}
