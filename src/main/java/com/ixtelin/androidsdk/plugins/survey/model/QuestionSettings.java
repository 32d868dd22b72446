package com.ixtelin.androidsdk.plugins.survey.model;

import org.json.JSONObject;

/**
 * A free-text question's input (see models.QuestionSettings), with its hint as the pager reads it.
 */
public class QuestionSettings extends com.ixtelin.androidsdk.plugins.survey.models.QuestionSettings {
    public QuestionSettings(JSONObject json) {
        super(json);
    }

    public boolean isHintEnabled() {
        return json.has("hint");
    }

    public HintStyle getHintStyle() {
        JSONObject hint = json.optJSONObject("hint");
        return hint != null ? new HintStyle(hint) : null;
    }
}
