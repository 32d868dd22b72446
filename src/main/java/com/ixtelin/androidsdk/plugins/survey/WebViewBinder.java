/*
 * Collects the wrappers that turn a survey's ui JSON into typed getters. SurveyQuestions builds
 * its QuestionWrapper pages from the "list" array once, at construction. The branch, button,
 * pagination, counter and progress wrappers instead keep their JSONObject and read each field on
 * every call, falling back to fixed defaults. ButtonConfig, PaginationConfig, Counter and
 * ProgressConfig swap a null object for an empty one, so their getters still return defaults. The
 * static intLists helper turns nested arrays into integer lists for QuestionBranch and for
 * QuestionData's v1 branching, while SurveyConfig2, EndScreenConfig and QuestionWrapper here only
 * forward to the classes of the same names.
 */
package com.ixtelin.androidsdk.plugins.survey;

import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The survey fragment's view of a survey's "ui": the same parsed config as models.SurveyConfig2,
 * with its question list, branches, buttons, pagination and progress settings.
 */
public class WebViewBinder {

    /**
     * Adds nothing to models.SurveyConfig2: the ui JSON, uuid and name go straight to the
     * superclass, and the JSONException this constructor declares comes from there.
     */
    public static class SurveyConfig2 extends com.ixtelin.androidsdk.plugins.survey.models.SurveyConfig2 {
        public SurveyConfig2(String uiJson, String uuid, String name) throws JSONException {
            super(uiJson, uuid, name);
        }
    }

    /**
     * Adds nothing to models.EndScreenConfig, which swaps a null object for an empty one.
     */
    public static class EndScreenConfig extends com.ixtelin.androidsdk.plugins.survey.models.EndScreenConfig {
        public EndScreenConfig(JSONObject json) {
            super(json);
        }
    }

    /**
     * {"list": [QuestionWrapper], "close_button": model.SurveyConfig, "branching": bool}.
     */
    public static class SurveyQuestions {
        private final JSONObject json;
        private final List<QuestionWrapper> questionList = new ArrayList<>();

        /**
         * Builds the page list once, in array order, and a missing or non-array "list" leaves it
         * empty. An entry that is not an object still becomes a QuestionWrapper over an empty
         * object, so page indexes match array positions.
         */
        public SurveyQuestions(JSONObject json) {
            this.json = json;
            JSONArray list = json.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                questionList.add(new QuestionWrapper(list.optJSONObject(i)));
            }
        }

        /**
         * Returns the live list, not a copy, so any reordering or removal by a caller is seen by
         * later calls.
         */
        public List<QuestionWrapper> getQuestionList() {
            return questionList;
        }

        /**
         * True only when "close_button" is an object whose "enabled" is true; a missing object or
         * flag reads as hidden, the same default that model.SurveyConfig.isCloseButtonEnabled
         * uses.
         */
        public boolean isCloseButtonShown() {
            JSONObject close = json.optJSONObject("close_button");
            return close != null && close.optBoolean("enabled", false);
        }

        /**
         * Builds a new wrapper per call; when "close_button" is absent, SurveyConfig receives null
         * and falls back to disabled with colour "#000000".
         */
        public com.ixtelin.androidsdk.plugins.survey.model.SurveyConfig getCloseButtonConfig() {
            return new com.ixtelin.androidsdk.plugins.survey.model.SurveyConfig(json.optJSONObject("close_button"));
        }

        public boolean isBranchingEnabled() {
            return json.optBoolean("branching", false);
        }
    }

    /**
     * Adds nothing to model.QuestionWrapper; SurveyQuestions builds one of these for each list
     * entry.
     */
    public static class QuestionWrapper extends com.ixtelin.androidsdk.plugins.survey.model.QuestionWrapper {
        public QuestionWrapper(JSONObject json) {
            super(json);
        }
    }

    /**
     * A v2 branch: {"fallback", "answers": [[choice id]], "action": "skip" | "redirect", "target"
     * (question id), "redirection": {"url"}}.
     */
    public static class QuestionBranch {
        private final JSONObject json;

        public QuestionBranch(JSONObject json) {
            this.json = json;
        }

        public boolean isFallback() {
            return json.optBoolean("fallback", false);
        }

        /**
         * Parsed anew on each call through intLists, where each inner list is one group of choice
         * ids: [[3,5],[7]] gives two groups, and a missing "answers" gives an empty list.
         */
        public ArrayList<ArrayList<Integer>> getAnswers() {
            return intLists(json.optJSONArray("answers"));
        }

        public String getAction() {
            return json.optString("action");
        }

        /**
         * Falls back to the string "0" when no target is given, so the result is never null.
         */
        public String getTarget() {
            return json.optString("target", "0");
        }

        /**
         * Null when "redirection" is absent or not an object.
         */
        public JSONObject getRedirection() {
            return json.optJSONObject("redirection");
        }
    }

    /**
     * {"enabled", "next": {"color", "disabled_color", "label": LabelConfig}}.
     */
    public static class ButtonConfig {
        private final JSONObject json;

        /**
         * A null config becomes an empty object, so a page without "button" reads as enabled with
         * getNextButton() returning null.
         */
        public ButtonConfig(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled", true);
        }

        /**
         * Returns null rather than a default NextButton when "next" is missing, so callers must
         * check before styling.
         */
        public NextButton getNextButton() {
            JSONObject next = json.optJSONObject("next");
            return next != null ? new NextButton(next) : null;
        }
    }

    public static class NextButton {
        private final JSONObject json;

        NextButton(JSONObject json) {
            this.json = json;
        }

        /**
         * Both colours fall back to fixed hex strings when their keys are missing; present values
         * are returned exactly as given.
         */
        public String getColor() {
            return json.optString("color", "#017DFD");
        }

        public String getDisabledColor() {
            return json.optString("disabled_color", "#F1F0F0");
        }

        /**
         * Unlike Counter.getLabel, this returns null when "label" is absent instead of a default
         * LabelConfig.
         */
        public LabelConfig getLabel() {
            JSONObject label = json.optJSONObject("label");
            return label != null ? new LabelConfig(label) : null;
        }
    }

    /**
     * {"counter": {"style": "of" | "slash" | "question_of" | "question_slash", "label":
     * LabelConfig}, "close_icon", "back_icon"}.
     */
    public static class PaginationConfig {
        private final JSONObject json;

        /**
         * Null becomes an empty object, so counter style "of" and both icons enabled are the
         * defaults.
         */
        public PaginationConfig(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /**
         * Always returns a Counter, even when "counter" is missing, because Counter also swaps
         * null for an empty object.
         */
        public Counter getCounter() {
            return new Counter(json.optJSONObject("counter"));
        }

        public boolean isCloseIconEnabled() {
            return json.optBoolean("close_icon", true);
        }

        public boolean isBackIconEnabled() {
            return json.optBoolean("back_icon", true);
        }
    }

    public static class Counter {
        private final JSONObject json;

        Counter(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /**
         * Defaults to "of"; any other string passes through unchecked.
         */
        public String getStyle() {
            return json.optString("style", "of");
        }

        /**
         * Never null: a missing "label" gives LabelConfig's defaults of empty text, colour
         * "#000000", size 14 and style "normal".
         */
        public LabelConfig getLabel() {
            return new LabelConfig(json.optJSONObject("label"));
        }
    }

    /**
     * {"enabled", "color", "background_color"}.
     */
    public static class ProgressConfig {
        private final JSONObject json;

        /**
         * Null becomes an empty object, so both colours fall back to their defaults.
         */
        public ProgressConfig(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public String getColor() {
            return json.optString("color", "#017DFD");
        }

        public String getBackgroundColor() {
            return json.optString("background_color", "#E4EAEE");
        }
    }

    /**
     * Turns an array of arrays into nested int lists while keeping positions, so
     * [[3,5],"x",[7,"a"]] gives [[3,5],[],[7,0]]. A missing outer array gives an empty result, an
     * outer entry that is not an array gives an empty inner list, and a non-numeric inner value
     * becomes 0.
     */
    public static ArrayList<ArrayList<Integer>> intLists(JSONArray lists) {
        ArrayList<ArrayList<Integer>> result = new ArrayList<>();
        for (int i = 0; lists != null && i < lists.length(); i++) {
            ArrayList<Integer> values = new ArrayList<>();
            JSONArray list = lists.optJSONArray(i);
            for (int j = 0; list != null && j < list.length(); j++) {
                values.add(list.optInt(j));
            }
            result.add(values);
        }
        return result;
    }
}
