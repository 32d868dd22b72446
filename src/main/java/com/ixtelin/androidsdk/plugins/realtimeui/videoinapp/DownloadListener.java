/*
 * Receives the result of a video download started for an in-app message. On success it posts a
 * ScreenCheckRunnable that decides whether to show the video. On failure it does nothing. Its four
 * fields are what that runnable reads.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import android.app.Activity;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback2;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;

class DownloadListener implements DownloadCallback2 {

    final InAppController controller;
    final String screenName;
    final Activity activity;
    final InAppConfig config;

    DownloadListener(InAppController controller, String screenName, Activity activity, InAppConfig config) {
        this.controller = controller;
        this.screenName = screenName;
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        // The check runs later on the main thread with no delay. It therefore compares the screen
        // name with the activity current when it runs, not when the download began.
        SDKController.getInstance().dispatchToMainThread(new ScreenCheckRunnable(DownloadListener.this), 0);
    }

}
