/*
 * Holds four integer edges, either all zero from the empty constructor or read from JSON, and set
 * changes them in place.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * Padding or margin in px: {"left", "top", "right", "bottom"}.
 */
public class PaddingParams {
    private int left, top, right, bottom;

    public PaddingParams() {
    }

    /**
     * Any missing or non-numeric side reads as 0.
     */
    public PaddingParams(JSONObject json) {
        set(json.optInt("left"), json.optInt("top"), json.optInt("right"), json.optInt("bottom"));
    }

    /**
     * Returns this so a new instance can be filled in one expression, as in new
     * PaddingParams().set(8, 4, 8, 4).
     */
    public PaddingParams set(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return this;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
