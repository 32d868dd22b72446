package com.ixtelin.androidsdk.plugins.realtimeui;

/**
 * Told when a nudge's media (a video, the images of an inline nudge) is downloaded, or failed.
 */
public interface DownloadCallback2 {

    void onSuccess();

    void onFailure();
}
