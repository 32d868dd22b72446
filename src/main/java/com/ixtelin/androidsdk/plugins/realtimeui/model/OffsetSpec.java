/*
 * Reads a two-axis shift from JSON once, at construction, into immutable floats.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * A shift in dp: {"x", "y"}.
 */
public class OffsetSpec {
    private final float x;
    private final float y;

    public OffsetSpec(JSONObject offset) {
        // A null object reads as empty, so a missing block or key gives 0. optDouble's double is
        // then narrowed to float.
        JSONObject json = offset != null ? offset : new JSONObject();
        x = (float) json.optDouble("x", 0);
        y = (float) json.optDouble("y", 0);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
