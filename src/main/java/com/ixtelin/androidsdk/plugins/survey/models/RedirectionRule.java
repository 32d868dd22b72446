package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A link opened after the survey for ratings in [min, max]: {"enabled", "min", "max", "url"}.
 */
public class RedirectionRule {
    private final boolean enabled;
    private final int min, max;
    private final String url;

    public RedirectionRule(JSONObject json) {
        enabled = json.optBoolean("enabled", true);
        min = json.optInt("min");
        max = json.optInt("max");
        url = json.optString("url");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getUrl() {
        return url;
    }
}
