package com.ixtelin.androidsdk.plugins.survey.model;

import org.json.JSONObject;

/**
 * One choice of a choice question: {"id", "text", "pinned" (kept in place when shuffling),
 * "other" (asks for a text)}.
 */
public class Choice {
    private final JSONObject json;

    public Choice(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.optString("id");
    }

    public String getText() {
        return json.optString("text");
    }

    public boolean isPinned() {
        return json.optBoolean("pinned", false);
    }

    public boolean isOther() {
        return json.optBoolean("other", false);
    }
}
