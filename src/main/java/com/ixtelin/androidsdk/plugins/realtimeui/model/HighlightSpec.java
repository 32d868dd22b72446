package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * The dimmed overlay of a coach mark with its cut-out around the target: {"enabled", "shape"
 * ("circle", "rectangle", ...), "color", "opacity" (0 to 1), "offset", "padding",
 * "radius_padding"} (dp).
 */
public class HighlightSpec {
    protected final JSONObject json;

    public HighlightSpec(JSONObject highlight) {
        json = highlight != null ? highlight : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getShape() {
        return json.optString("shape", "rectangle");
    }

    public String getColor() {
        return json.optString("color", "#000000");
    }

    public float getOpacity() {
        return (float) json.optDouble("opacity", 0.5);
    }

    public OffsetSpec getOffset() {
        return new OffsetSpec(json.optJSONObject("offset"));
    }

    public PaddingSpec getPadding() {
        return new PaddingSpec(json.optJSONObject("padding"));
    }

    public float getRadiusPadding() {
        return (float) json.optDouble("radius_padding", 0);
    }
}
