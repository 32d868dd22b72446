package com.ixtelin.androidsdk.plugins.realtimeui.q;

/**
 * The colour of the ring's seen segments.
 */
public class EndColor extends RingColor {

    public EndColor(String color) {
        super(color);
    }
}
