package com.ixtelin.androidsdk.plugins.realtimeui.q;

import android.graphics.Color;

/**
 * A colour of a story's ring, valid when Color.parseColor reads it.
 */
abstract class RingColor {
    private final String color;

    RingColor(String color) {
        this.color = color;
    }

    public boolean isValid() {
        try {
            Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public String getColor() {
        return color;
    }
}
