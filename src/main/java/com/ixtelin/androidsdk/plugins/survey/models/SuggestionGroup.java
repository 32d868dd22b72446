/*
 * Wraps one follow-up group of the survey JSON and reads it lazily on every call. Its range and
 * enabled flag are used to pick a group for a rating, and its has* methods say which parts to
 * build.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * The follow-up for ratings in [min, max]: {"enabled", "min", "max", "question": {"enabled",
 * "label": LabelConfig}, "suggestions": SuggestionList, "text_input": bool}.
 */
public class SuggestionGroup {
    private final JSONObject json;

    public SuggestionGroup(JSONObject json) {
        this.json = json;
    }

    /**
     * A group with no "enabled" key counts as enabled.
     */
    public boolean isEnabled() {
        return json.optBoolean("enabled", true);
    }

    /**
     * Both bounds are 0 when absent.
     */
    public int getMin() {
        return json.optInt("min");
    }

    public int getMax() {
        return json.optInt("max");
    }

    public boolean hasQuestion() {
        return json.has("question");
    }

    public Question getQuestion() {
        return new Question(json.optJSONObject("question"));
    }

    public boolean hasSuggestions() {
        return json.has("suggestions");
    }

    /**
     * SuggestionList reads from the object it gets, so call this only when hasSuggestions is true.
     */
    public SuggestionList getSuggestions() {
        return new SuggestionList(json.optJSONObject("suggestions"));
    }

    /**
     * Unlike the other has* methods, this reads the flag's value rather than the key's presence;
     * absent means false.
     */
    public boolean hasTextInput() {
        return json.optBoolean("text_input", false);
    }

    public static class Question {
        private final JSONObject json;

        Question(JSONObject json) {
            // A missing question becomes an empty object, so isEnabled then reports true.
            this.json = json != null ? json : new JSONObject();
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled", true);
        }

        public LabelConfig getLabel() {
            return new LabelConfig(json.optJSONObject("label"));
        }
    }
}
