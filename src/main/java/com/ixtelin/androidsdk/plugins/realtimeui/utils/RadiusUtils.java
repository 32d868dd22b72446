/*
 * Builds an eight-value corner radius array from a radius and a bit mask of corners; each selected
 * corner sets its pair of entries, and unselected pairs stay 0.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

public class RadiusUtils {

    /**
     * Pairs: bit 0x1 fills 0-1, 0x4 fills 2-3, 0x10 fills 4-5, 0x8 fills 6-7; e.g. corner 0x9
     * fills 0, 1, 6 and 7.
     */
    public static float[] buildCornerRadii(float radius, int corner) {
        float[] cornerRadius = new float[8];
        if ((corner & RadiusUtils.TOP_LEFT) == RadiusUtils.TOP_LEFT) {
            cornerRadius[0] = radius;
            cornerRadius[1] = radius;
        }
        if ((corner & RadiusUtils.BOTTOM_LEFT) == RadiusUtils.BOTTOM_LEFT) {
            cornerRadius[2] = radius;
            cornerRadius[3] = radius;
        }
        if ((corner & RadiusUtils.BOTTOM_RIGHT) == RadiusUtils.BOTTOM_RIGHT) {
            cornerRadius[4] = radius;
            cornerRadius[5] = radius;
        }
        if ((corner & RadiusUtils.TOP_RIGHT) == RadiusUtils.TOP_RIGHT) {
            cornerRadius[6] = radius;
            cornerRadius[7] = radius;
        }
        return cornerRadius;
    }

    private static final int TOP_LEFT = 0x00000001;
    private static final int BOTTOM_LEFT = 0x00000004;
    private static final int BOTTOM_RIGHT = 0x00000010;
    private static final int TOP_RIGHT = 0x00000008;

}
