/*
 * Wraps a rating question's content. The reaction and suggestion arrays are parsed once at
 * construction in array order, while style and labels are read on each call. A null object becomes
 * an empty one, giving a null style, no labels and empty lists. Labels and Edge wrap the optional
 * label section and its start and end entries, each swapping null for an empty object so that
 * their getters return defaults.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A rating question's content: {"style": RatingStyle, "labels": {"enabled", "start"/"end":
 * {"position" ("top"/"bottom"), "label": LabelConfig}}, "reactions": [ReactionConfig],
 * "suggestions": [SuggestionGroup]}.
 */
public class RatingQuestion {
    private final JSONObject json;
    private final List<ReactionConfig> reactions = new ArrayList<>();
    private final List<SuggestionGroup> suggestionGroups = new ArrayList<>();

    public RatingQuestion(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        // A missing array leaves its list empty; otherwise each element is handed on as found, in
        // order.
        JSONArray list = this.json.optJSONArray("reactions");
        for (int i = 0; list != null && i < list.length(); i++) {
            reactions.add(new ReactionConfig(list.optJSONObject(i)));
        }
        JSONArray groups = this.json.optJSONArray("suggestions");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            suggestionGroups.add(new SuggestionGroup(groups.optJSONObject(i)));
        }
    }

    /**
     * Null when "style" is absent or not an object.
     */
    public RatingStyle getStyle() {
        JSONObject style = json.optJSONObject("style");
        return style != null ? new RatingStyle(style) : null;
    }

    /**
     * Checks only that the key exists, so a "labels" of any type counts; getLabels always returns
     * a Labels, and a non-object reads as defaults.
     */
    public boolean hasLabels() {
        return json.has("labels");
    }

    public Labels getLabels() {
        return new Labels(json.optJSONObject("labels"));
    }

    public List<ReactionConfig> getReactions() {
        return reactions;
    }

    public List<SuggestionGroup> getSuggestionGroups() {
        return suggestionGroups;
    }

    public static class Labels {
        private final JSONObject json;

        Labels(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled", true);
        }

        public Edge getStart() {
            return new Edge(json.optJSONObject("start"));
        }

        public Edge getEnd() {
            return new Edge(json.optJSONObject("end"));
        }
    }

    public static class Edge {
        private final JSONObject json;

        Edge(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        /**
         * Defaults to "bottom"; values other than "top" and "bottom" pass through unchanged.
         */
        public String getPosition() {
            return json.optString("position", "bottom");
        }

        public LabelConfig getLabel() {
            return new LabelConfig(json.optJSONObject("label"));
        }
    }
}
