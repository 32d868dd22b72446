package com.ixtelin.androidsdk.plugins.realtimeui.q;

/**
 * The colour of the ring's unseen segments.
 */
public class StartColor extends RingColor {

    public StartColor(String color) {
        super(color);
    }
}
