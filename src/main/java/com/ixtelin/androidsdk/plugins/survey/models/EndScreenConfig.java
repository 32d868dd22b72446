/*
 * Wraps the end-screen object and reads each setting lazily per call; a null object becomes an
 * empty one, giving a non-full-screen end screen with a null title.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * The thank-you screen: {"enabled", "full_screen", "layout": {"type"}, "title": LabelConfig}.
 */
public class EndScreenConfig {
    protected final JSONObject json;

    public EndScreenConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public boolean isFullScreen() {
        return json.optBoolean("full_screen", false);
    }

    /**
     * Always returns a new SurveyConfig2.Layout, passing it null when "layout" is missing.
     */
    public SurveyConfig2.Layout getLayout() {
        return new SurveyConfig2.Layout(json.optJSONObject("layout"));
    }

    public LabelConfig getTitle() {
        JSONObject title = json.optJSONObject("title");
        return title != null ? new LabelConfig(title) : null;
    }
}
