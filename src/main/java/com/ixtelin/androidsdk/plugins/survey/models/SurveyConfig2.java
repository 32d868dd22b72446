/*
 * Parses a survey's ui JSON once and answers every question about it through JSONObject's own opt*
 * methods, so each getter reads the parsed tree afresh. The uuid and name are held in fields
 * beside the JSON. Nested parts are wrapped in small config objects per call; some getters return
 * null for a missing part and others pass null or an empty object into the wrapper, so callers
 * must check which.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import com.ixtelin.androidsdk.plugins.survey.WebViewBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A survey campaign's "ui", as SurveyActivity receives it in "uiJson":
 * {"layout": {"type": "B" (bottom sheet) | "C" (centred card)}, "width" (% of the screen),
 * "full_screen", "max_height" (px, 0 for none), "background": BackgroundStyle, "request_based",
 * "request": SurveyRequest, "response_based", "response_config": {"enabled"},
 * "end_screen": EndScreenConfig, "success_message": {"title", "description": LabelConfig,
 * "duration" (ms)}, "pagination": PaginationConfig, "progress_bar": ProgressConfig, "header":
 * {"enabled"}, "questions": SurveyQuestions}.
 */
public class SurveyConfig2 extends JSONObject {
    /**
     * Held outside the JSON, so they never collide with its keys.
     */
    private final String uuid;
    private final String name;

    public SurveyConfig2(String uiJson, String uuid, String name) throws JSONException {
        // The whole ui text is parsed here; text that is not a JSON object ends in the declared
        // JSONException.
        super(uiJson != null ? uiJson : "");
        this.uuid = uuid;
        this.name = name;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Same value as getUuid.
     */
    public String getId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean hasBackground() {
        return has("background");
    }

    public BackgroundStyle getBackground() {
        return new BackgroundStyle(optJSONObject("background"));
    }

    public boolean isRequestBased() {
        return optBoolean("request_based", false);
    }

    public SurveyRequest getRequest() {
        return new SurveyRequest(optJSONObject("request"));
    }

    public boolean isResponseBased() {
        return optBoolean("response_based", false);
    }

    /**
     * Null when "response_config" is absent, so callers must check before use.
     */
    public ResponseConfig getResponseConfig() {
        JSONObject config = optJSONObject("response_config");
        return config != null ? new ResponseConfig(config) : null;
    }

    public boolean isFullScreen() {
        return optBoolean("full_screen", false);
    }

    public Layout getLayout() {
        return new Layout(optJSONObject("layout"));
    }

    /**
     * 0 when "width" is absent.
     */
    public int getWidth() {
        return optInt("width", 0);
    }

    public int getMaxHeight() {
        return optInt("max_height", 0);
    }

    /**
     * An absent "end_screen" means off, while one present without "enabled" means on.
     */
    public boolean isEndScreenEnabled() {
        JSONObject end = optJSONObject("end_screen");
        return end != null && end.optBoolean("enabled", true);
    }

    /**
     * Null when absent, matching isEndScreenEnabled returning false.
     */
    public WebViewBinder.EndScreenConfig getEndScreen() {
        JSONObject end = optJSONObject("end_screen");
        return end != null ? new WebViewBinder.EndScreenConfig(end) : null;
    }

    public WebViewBinder.SurveyQuestions getQuestions() {
        JSONObject questions = optJSONObject("questions");
        // Missing questions become an empty object rather than null.
        return new WebViewBinder.SurveyQuestions(questions != null ? questions : new JSONObject());
    }

    public WebViewBinder.PaginationConfig getPagination() {
        // Passes null straight through when "pagination" is absent; the same holds for
        // "progress_bar" below.
        return new WebViewBinder.PaginationConfig(optJSONObject("pagination"));
    }

    public WebViewBinder.ProgressConfig getProgressConfig() {
        return new WebViewBinder.ProgressConfig(optJSONObject("progress_bar"));
    }

    /**
     * Off when "progress_bar" is absent, on when present without "enabled".
     */
    public boolean isProgressBarEnabled() {
        JSONObject progress = optJSONObject("progress_bar");
        return progress != null && progress.optBoolean("enabled", true);
    }

    public boolean isHeaderEnabled() {
        JSONObject header = optJSONObject("header");
        // The reverse default of the progress bar: an absent "header" leaves the header shown.
        return header == null || header.optBoolean("enabled", true);
    }

    /**
     * Where a survey, dialog or end screen sits: "B" at the bottom, "C" in the centre.
     */
    public static class Layout {
        private final String type;

        public Layout(JSONObject json) {
            // Both a missing object and a missing "type" give "C".
            type = json != null ? json.optString("type", "C") : "C";
        }

        public String getType() {
            return type;
        }
    }

    public static class ResponseConfig {
        private final boolean enabled;

        ResponseConfig(JSONObject json) {
            // A present "response_config" without "enabled" still means disabled.
            enabled = json.optBoolean("enabled", false);
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
