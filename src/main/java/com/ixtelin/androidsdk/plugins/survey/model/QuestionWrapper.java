/*
 * Wraps one survey page, building its QuestionData once and handing it the page's "required" flag;
 * the button config is rebuilt on every call.
 */
package com.ixtelin.androidsdk.plugins.survey.model;

import com.ixtelin.androidsdk.plugins.survey.WebViewBinder;

import org.json.JSONObject;

/**
 * One page of a survey: {"required", "question": QuestionData, "button": ButtonConfig}.
 */
public class QuestionWrapper {
    private final JSONObject json;
    private final QuestionData question;

    public QuestionWrapper(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        // Reads isRequired() from this.json, so it must run after that field is set; the flag is
        // copied into QuestionData here, and later edits to the page JSON do not reach it.
        question = new QuestionData(this.json.optJSONObject("question"), isRequired());
    }

    public QuestionData getQuestion() {
        return question;
    }

    public QuestionData.TypeInfo getTypeInfo() {
        return question.getTypeInfo();
    }

    public WebViewBinder.ButtonConfig getButtonConfig() {
        return new WebViewBinder.ButtonConfig(json.optJSONObject("button"));
    }

    public boolean isRequired() {
        return json.optBoolean("required", false);
    }
}
