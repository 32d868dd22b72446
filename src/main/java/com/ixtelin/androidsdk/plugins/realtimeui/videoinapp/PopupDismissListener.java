/*
 * Runs whenever an in-app popup closes, whatever the cause. It clears the IN_APP showing flag,
 * logs inapp_dismissed with the message ids, and resets the controller's popupWindow to null so a
 * later page start can build a new popup.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import android.widget.PopupWindow;

import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PopupWebViewCallback callback;

    PopupDismissListener(PopupWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss() {
        UIManager.getInstance().setShowing("IN_APP", false);
        UIManager.getInstance().logEvent("inapp_dismissed", callback.configId, callback.messageName);
        callback.controller.popupWindow = null;
    }
}
