/*
 * Reads the request dialog's settings from its JSON object, replacing null with an empty object so
 * every getter works whatever is missing.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * The yes/no dialog a request-based survey asks first: {"full_screen", "layout": {"type"},
 * "title": LabelConfig, "yes": LabelConfig, "no": LabelConfig}.
 */
public class SurveyRequest {
    private final JSONObject json;

    public SurveyRequest(JSONObject json) {
        // After this, json is never null.
        this.json = json != null ? json : new JSONObject();
    }

    public boolean isFullScreen() {
        return json.optBoolean("full_screen", false);
    }

    public SurveyConfig2.Layout getLayout() {
        // Layout falls back to "C" when "layout" or its type is missing.
        return new SurveyConfig2.Layout(json.optJSONObject("layout"));
    }

    public LabelConfig getTitle() {
        return new LabelConfig(json.optJSONObject("title"));
    }

    public LabelConfig getYes() {
        return new LabelConfig(json.optJSONObject("yes"));
    }

    public LabelConfig getNo() {
        return new LabelConfig(json.optJSONObject("no"));
    }
}
