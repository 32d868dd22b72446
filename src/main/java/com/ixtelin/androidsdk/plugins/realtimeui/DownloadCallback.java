package com.ixtelin.androidsdk.plugins.realtimeui;

/**
 * Told when a campaign's files are downloaded, or when one of them failed.
 */
public interface DownloadCallback {

    void onSuccess();

    void onFailure();
}
