package com.ixtelin.androidsdk.plugins.survey.model;

import org.json.JSONObject;

/**
 * The close button drawn on each question card: {"enabled", "color"}.
 */
public class SurveyConfig {
    private final JSONObject json;

    public SurveyConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public boolean isCloseButtonEnabled() {
        return json.optBoolean("enabled", false);
    }

    public String getColor() {
        return json.optString("color", "#000000");
    }
}
