package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

/**
 * The side of its target an inline nudge is placed on.
 */
public enum AnchorSide {
    TOP, BOTTOM, LEFT, RIGHT
}
