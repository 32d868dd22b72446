/*
 * Wraps a rating question's style object. Options and redirection rules are parsed once at
 * construction in array order, and every other setting is read from the JSON on each call with
 * fixed fallbacks. Optional sub-objects come in has/get pairs. For border, container border and
 * shadow, the get returns null when the key is absent, but for margin and padding it returns an
 * all-zero PaddingParams, so callers can apply spacing without a check.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How a rating question draws its choices: {"enabled", "type" ("numbered", "emoji", "radio",
 * "star"), "split" (two lines past six choices), "options": [RatingOption], "item_width",
 * "item_height" (dp; sp for emoji), colours ("color", "text_color", "selected_color",
 * "selected_text_color", "option_colors"), "text_style", "border", "container_border", "margin",
 * "padding", "shadow", "dim_unselected", "redirections": [RedirectionRule]}.
 */
public class RatingStyle {
    private final JSONObject json;
    private final List<RatingOption> options = new ArrayList<>();
    private final List<RedirectionRule> redirections = new ArrayList<>();

    public RatingStyle(JSONObject json) {
        // Kept as passed; the option and redirection lists built below are snapshots taken at this
        // point.
        this.json = json;
        JSONArray list = json.optJSONArray("options");
        for (int i = 0; list != null && i < list.length(); i++) {
            options.add(new RatingOption(list.optJSONObject(i)));
        }
        JSONArray rules = json.optJSONArray("redirections");
        for (int i = 0; rules != null && i < rules.length(); i++) {
            redirections.add(new RedirectionRule(rules.optJSONObject(i)));
        }
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled", true);
    }

    public String getType() {
        return json.optString("type", "numbered");
    }

    public boolean isSplitLayout() {
        return json.optBoolean("split", false);
    }

    public List<RatingOption> getOptions() {
        return options;
    }

    /**
     * Width and height each default to 28 when absent or non-numeric.
     */
    public int getItemWidth() {
        return json.optInt("item_width", 28);
    }

    public int getItemHeight() {
        return json.optInt("item_height", 28);
    }

    public String getBackgroundColor() {
        return json.optString("color", "#A8B5F9");
    }

    public String getTextColor() {
        return json.optString("text_color", "#000000");
    }

    public String getSelectedBackgroundColor() {
        return json.optString("selected_color", "#5965EC");
    }

    public String getSelectedTextColor() {
        return json.optString("selected_text_color", "#FFFFFF");
    }

    public boolean hasOptionColors() {
        return json.optBoolean("option_colors", false);
    }

    /**
     * Never null; a missing "text_style" gives LabelConfig defaults.
     */
    public LabelConfig getTextStyle() {
        return new LabelConfig(json.optJSONObject("text_style"));
    }

    public boolean hasBorder() {
        return json.has("border");
    }

    /**
     * Presence is checked with has, so a "border" that is not an object yields a BorderStyle built
     * from null, that is, BorderStyle's defaults.
     */
    public BorderStyle getBorder() {
        return hasBorder() ? new BorderStyle(json.optJSONObject("border")) : null;
    }

    public boolean hasContainerBorder() {
        return json.has("container_border");
    }

    public BorderStyle getContainerBorder() {
        return hasContainerBorder() ? new BorderStyle(json.optJSONObject("container_border")) : null;
    }

    public boolean hasMargin() {
        return json.has("margin");
    }

    public PaddingParams getMargin() {
        // A missing margin gives 0 on all sides; getPadding below works the same way.
        return hasMargin() ? new PaddingParams(json.optJSONObject("margin")) : new PaddingParams();
    }

    public boolean hasPadding() {
        return json.has("padding");
    }

    public PaddingParams getPadding() {
        return hasPadding() ? new PaddingParams(json.optJSONObject("padding")) : new PaddingParams();
    }

    public boolean hasShadow() {
        return json.has("shadow");
    }

    public ShadowStyle getShadow() {
        return hasShadow() ? new ShadowStyle(json.optJSONObject("shadow")) : null;
    }

    /**
     * True unless "dim_unselected" is explicitly false.
     */
    public boolean isDimUnselected() {
        return json.optBoolean("dim_unselected", true);
    }

    /**
     * Derived from the parsed list, so an empty and a missing "redirections" array both read as no
     * redirection.
     */
    public boolean hasRedirection() {
        return !redirections.isEmpty();
    }

    public List<RedirectionRule> getRedirections() {
        return redirections;
    }
}
