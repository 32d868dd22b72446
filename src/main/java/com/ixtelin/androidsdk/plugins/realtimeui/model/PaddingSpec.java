/*
 * Copies the four padding sides from JSON into immutable ints at construction, and the getters
 * only return them.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * Padding in dp: {"top", "bottom", "left", "right"}.
 */
public class PaddingSpec {
    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public PaddingSpec(JSONObject padding) {
        // A null object reads as empty, so every missing side is 0. optInt cuts a fractional value
        // down, so 2.7 becomes 2.
        JSONObject json = padding != null ? padding : new JSONObject();
        top = json.optInt("top", 0);
        bottom = json.optInt("bottom", 0);
        left = json.optInt("left", 0);
        right = json.optInt("right", 0);
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }
}
