/*
 * Runs on the main thread after a download finishes. It shows the video message only if the screen
 * name is empty or still matches the current activity. Otherwise it just clears the IN_APP showing
 * flag and logs no reason.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;

class ScreenCheckRunnable implements Runnable {
    final DownloadListener listener;

    ScreenCheckRunnable(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if(listener.screenName.isEmpty() || listener.screenName.equals(listener.controller.currentActivityName)|| listener.screenName.equals(UIManager.getInstance().getActivityName())) {
            listener.controller.nudgeQueue.show(listener.activity, listener.config);
        }else
        {
            UIManager.getInstance().setShowing("IN_APP", false);
        }
    }
}
