/*
 * Read-only wrapper around the JSON for the ring drawn around the target. The outer block and the
 * nested "stroke" each accept null and read their values on demand, applying defaults. Three flags
 * gate the stroke: the style's own "enabled", the stroke's "enabled" and "stroke_visible". Only
 * "stroke_visible" defaults to true, so a missing key counts as visible, while both "enabled"
 * flags default to false.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * The ring drawn around a coach mark's target: {"enabled", "shape", "stroke": {"enabled", "color",
 * "opacity", "width", "corner_radius"}, "stroke_visible", "padding", "radius_padding"} (dp).
 */
public class HighlightStyle {
    private final JSONObject json;

    public HighlightStyle(JSONObject style) {
        json = style != null ? style : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getShape() {
        return json.optString("shape", "rectangle");
    }

    public Stroke getStroke() {
        return new Stroke(json.optJSONObject("stroke"));
    }

    public boolean isStrokeVisible() {
        return json.optBoolean("stroke_visible", true);
    }

    public PaddingSpec getPadding() {
        return new PaddingSpec(json.optJSONObject("padding"));
    }

    public float getRadiusPadding() {
        return (float) json.optDouble("radius_padding", 0);
    }

    /**
     * The ring's line.
     */
    public static class Stroke {
        /**
         * A null stroke becomes an empty object, which makes isEnabled false and the width 0.
         */
        private final JSONObject json;

        Stroke(JSONObject stroke) {
            json = stroke != null ? stroke : new JSONObject();
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled");
        }

        public String getColor() {
            // Returns "#FFFFFF" when "color" is absent. The color is returned as a string and is
            // not parsed here.
            return json.optString("color", "#FFFFFF");
        }

        public float getOpacity() {
            // Defaults to 1, meaning fully opaque. The value is not clamped to the range 0 to 1
            // here.
            return (float) json.optDouble("opacity", 1);
        }

        public float getWidth() {
            return (float) json.optDouble("width", 0);
        }

        public float getCornerRadius() {
            return (float) json.optDouble("corner_radius", 0);
        }
    }
}
