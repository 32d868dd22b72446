package com.ixtelin.androidsdk.plugins.realtimeui;

import android.view.View;

/**
 * Lets the host supply a view when no activity is tracked: inline, badge and keyboard nudges take
 * their context and parent from it.
 */
public interface OnBeforeShowListener {

    View getView();
}
