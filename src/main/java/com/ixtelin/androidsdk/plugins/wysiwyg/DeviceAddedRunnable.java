/*
 * Runnable queued after a test device is added; when run, it has the activity post the client's
 * volatile id.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

class DeviceAddedRunnable implements Runnable {

    final TestDeviceWebViewClient client;

    DeviceAddedRunnable(TestDeviceWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.activity.postDeviceId(client.volatileId);
    }
}
