package com.ixtelin.androidsdk.plugins.realtimeui.model;

/**
 * Told when a button of a nudge is tapped.
 */
public interface ActionCallback {

    void onAction();
}
