/*
 * Reads a shadow's colour, offsets and radius once at construction, filling in a default for each
 * missing key.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * A text shadow: {"color", "dx", "dy", "radius"}.
 */
public class ShadowStyle {
    private final String color;
    private final float dx, dy, radius;

    /**
     * Defaults are dx 0, dy 2 and radius 4; the doubles are narrowed to float.
     */
    public ShadowStyle(JSONObject json) {
        color = json.optString("color", "#33000000");
        dx = (float) json.optDouble("dx", 0);
        dy = (float) json.optDouble("dy", 2);
        radius = (float) json.optDouble("radius", 4);
    }

    public String getColor() {
        return color;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getRadius() {
        return radius;
    }
}
