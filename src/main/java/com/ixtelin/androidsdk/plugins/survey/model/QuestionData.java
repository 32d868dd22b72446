/*
 * Wraps one question object, parsing its choice list once at construction and reading everything
 * else lazily on each getter call. Nested wrappers are built fresh per call. A null object becomes
 * an empty one, so a question with no data reads as id 0, no choices, branching version "v1" and
 * empty branch sets. The required flag comes from the owning page, not from the question JSON.
 * TypeInfo, TypeConfig, Content, BranchingV1 and BranchingV2 wrap the "type", "content" and
 * branching sub-objects, and both branching wrappers reuse WebViewBinder's classes and helper.
 */
package com.ixtelin.androidsdk.plugins.survey.model;

import com.ixtelin.androidsdk.plugins.survey.WebViewBinder;
import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;
import com.ixtelin.androidsdk.plugins.survey.models.RatingQuestion;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A question: {"id", "type": {"name", "code" (1 single choice, 2 multiple choice, 3 free text,
 * 4 rating), "config": {"count_limited"}}, "title": LabelConfig, "description", "choices_limit",
 * "choices": [Choice], "shuffle", "min_choices", "max_choices", "other_text_required",
 * "text_settings": QuestionSettings, "content": {"rating": RatingQuestion, "settings":
 * QuestionSettings}, "branching_version": "v1" | "v2", "branching_v1": {"branches": {"<target
 * question id>": [[choice ids]]}}, "branching_v2": {"branches": [QuestionBranch]}}.
 */
public class QuestionData {
    private final JSONObject json;
    /**
     * Set by the caller (QuestionWrapper passes the page's "required") rather than read from this
     * JSON, so it cannot change after construction.
     */
    private final boolean required;
    private final List<Choice> choices = new ArrayList<>();

    public QuestionData(JSONObject json, boolean required) {
        this.json = json != null ? json : new JSONObject();
        this.required = required;
        // Choices keep array order; a missing "choices" array leaves the list empty.
        JSONArray list = this.json.optJSONArray("choices");
        for (int i = 0; list != null && i < list.length(); i++) {
            choices.add(new Choice(list.optJSONObject(i)));
        }
    }

    public int getId() {
        return json.optInt("id");
    }

    public LabelConfig getTitle() {
        return new LabelConfig(json.optJSONObject("title"));
    }

    /**
     * Returns the backing object itself, so edits through it change what later getters return,
     * except getChoices, whose list was built at construction.
     */
    public JSONObject getJson() {
        return json;
    }

    public TypeInfo getTypeInfo() {
        return new TypeInfo(json.optJSONObject("type"));
    }

    public boolean isRequired() {
        return required;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public boolean isShuffleEnabled() {
        return json.optBoolean("shuffle", false);
    }

    /**
     * Null when "text_settings" is missing. It returns this package's QuestionSettings, which adds
     * the hint accessors, while Content.getSettings returns the plain models.QuestionSettings.
     */
    public QuestionSettings getTextSettings() {
        JSONObject settings = json.optJSONObject("text_settings");
        return settings != null ? new QuestionSettings(settings) : null;
    }

    public Content getContent() {
        return new Content(json.optJSONObject("content"));
    }

    /**
     * A question without "branching_version" is treated as "v1"; other strings pass through
     * unchanged.
     */
    public String getBranchingVersion() {
        return json.optString("branching_version", "v1");
    }

    /**
     * Both branching views can be built whichever version is set; a missing section gives an empty
     * map or list.
     */
    public BranchingV1 getBranchingV1() {
        return new BranchingV1(json.optJSONObject("branching_v1"));
    }

    public BranchingV2 getBranchingV2() {
        return new BranchingV2(json.optJSONObject("branching_v2"));
    }

    public static class TypeInfo {
        private final JSONObject json;

        TypeInfo(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public String getName() {
            return json.optString("name");
        }

        /**
         * Gives 0 when "code" is missing or not numeric, a value outside the type codes 1 to 4.
         */
        public int getCode() {
            return json.optInt("code");
        }

        public TypeConfig getConfig() {
            return new TypeConfig(json.optJSONObject("config"));
        }
    }

    public static class TypeConfig {
        private final boolean countLimited;

        /**
         * False when "config" is absent or lacks "count_limited".
         */
        TypeConfig(JSONObject json) {
            countLimited = json != null && json.optBoolean("count_limited", false);
        }

        public boolean isCountLimited() {
            return countLimited;
        }
    }

    public static class Content {
        private final JSONObject json;

        Content(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /**
         * Always returns a RatingQuestion, even for non-rating questions; without "rating" it has
         * a null style, no labels, and empty reaction and suggestion lists.
         */
        public RatingQuestion getRating() {
            return new RatingQuestion(json.optJSONObject("rating"));
        }

        public com.ixtelin.androidsdk.plugins.survey.models.QuestionSettings getSettings() {
            JSONObject settings = json.optJSONObject("settings");
            return settings != null ? new com.ixtelin.androidsdk.plugins.survey.models.QuestionSettings(settings) : null;
        }
    }

    public static class BranchingV1 {
        /**
         * Maps each target question id, kept as a string key, to its groups of choice ids; being a
         * HashMap, it keeps no key order.
         */
        private final HashMap<String, ArrayList<ArrayList<Integer>>> branches = new HashMap<>();

        BranchingV1(JSONObject json) {
            JSONObject map = json != null ? json.optJSONObject("branches") : null;
            if (map != null) {
                Iterator<String> keys = map.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A key whose value is not an array still gets an entry, with an empty list
                    // from intLists.
                    branches.put(key, WebViewBinder.intLists(map.optJSONArray(key)));
                }
            }
        }

        /**
         * Returns the internal map itself, not a copy.
         */
        public HashMap<String, ArrayList<ArrayList<Integer>>> getBranches() {
            return branches;
        }
    }

    public static class BranchingV2 {
        private final ArrayList<WebViewBinder.QuestionBranch> branches = new ArrayList<>();

        /**
         * Branches keep array order; a missing section or array gives no branches.
         */
        BranchingV2(JSONObject json) {
            JSONArray list = json != null ? json.optJSONArray("branches") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                branches.add(new WebViewBinder.QuestionBranch(list.optJSONObject(i)));
            }
        }

        public ArrayList<WebViewBinder.QuestionBranch> getBranches() {
            return branches;
        }
    }
}
