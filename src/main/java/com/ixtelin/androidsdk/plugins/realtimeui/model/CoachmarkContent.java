/*
 * Read-only view over a coach mark's content JSON, with null treated as empty. Each getter reads
 * the stored object on every call and wraps a nested block in a new spec object, so nothing is
 * cached. The has* methods check whether a block is a JSON object. This lets callers tell a
 * missing block apart from one that the spec class would fill with defaults.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import com.ixtelin.androidsdk.plugins.realtimeui.q.TitleConfig;

import org.json.JSONObject;

/**
 * The card of a coach mark: {"width", "height" (px), "padding", "title", "description" (each a
 * text with its style), "buttons", "position" (side of the target), "offset"}.
 */
public class CoachmarkContent {
    private final JSONObject json;

    public CoachmarkContent(JSONObject content) {
        json = content != null ? content : new JSONObject();
    }

    /**
     * Returns 0 when "width" is absent or not numeric, and getHeight does the same.
     */
    public int getWidth() {
        return json.optInt("width", 0);
    }

    public int getHeight() {
        return json.optInt("height", 0);
    }

    public boolean hasPadding() {
        return json.optJSONObject("padding") != null;
    }

    public PaddingSpec getPadding() {
        return new PaddingSpec(json.optJSONObject("padding"));
    }

    public boolean hasTitle() {
        return json.optJSONObject("title") != null;
    }

    public TitleConfig getTitle() {
        return new TitleConfig(json.optJSONObject("title"));
    }

    public boolean hasDescription() {
        return json.optJSONObject("description") != null;
    }

    public TitleConfig getDescription() {
        return new TitleConfig(json.optJSONObject("description"));
    }

    public boolean hasButtons() {
        return json.optJSONObject("buttons") != null;
    }

    public ActionSpec getButtons() {
        return new ActionSpec(json.optJSONObject("buttons"));
    }

    /**
     * Returns "bottom" when no side is given.
     */
    public String getPosition() {
        return json.optString("position", "bottom");
    }

    /**
     * Always returns a new OffsetSpec, which is passed null when "offset" is missing.
     */
    public OffsetSpec getOffset() {
        return new OffsetSpec(json.optJSONObject("offset"));
    }
}
