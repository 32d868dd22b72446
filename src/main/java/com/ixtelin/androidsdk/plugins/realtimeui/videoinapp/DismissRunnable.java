package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

/**
 * Auto-dismiss timer, posted only when the popup is shown with a positive dismiss delay.
 */
class DismissRunnable implements Runnable {
    final PopupWebViewCallback callback;

    DismissRunnable(PopupWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The popup may already have been dismissed before the timer fired
        if (callback.controller.popupWindow != null) {
            callback.controller.popupWindow.dismiss();
        }
    }
}
