/*
 * Shows the test-device page once it has loaded and intercepts links in the SDK's custom scheme,
 * whose host names the action. A 'close' link finishes the activity. An 'added' link stores the
 * test-device flag, relaunches the host app and turns on WYSIWYG tracking and the SSE clients. It
 * also queues the device-id post when a volatile id exists, then finishes.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.SDKController;

class TestDeviceWebViewClient extends WebViewClient {

    final View loadingView;
    final ApxAddTestDeviceActivity activity;
    final WebView webView;
    final String volatileId;

    TestDeviceWebViewClient(ApxAddTestDeviceActivity activity, View loadingView, WebView webView, String volatileId) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.webView = webView;
        this.volatileId = volatileId;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Any other URL returns false, so the WebView loads it itself. Every custom-scheme URL is
        // consumed, including unknown hosts, which do nothing.
        if (uri == null || uri.getScheme() == null || uri.getHost() == null || !uri.getScheme().equals("ixtelin"))
            return false;

        String host = uri.getHost();

        if (host.equals("close")) {
            activity.finish();
        }

        if (host.equals("added")) {
            // WYSIWYGPlugin reads this stored flag on its next initialize to recheck the device
            // with the server.
            SDKController.getInstance().putString("TestDeviceAdded", "true");
            activity.launchHostApp();
            WysiwygManager.getInstance().setActivityTracking(true);
            WysiwygManager.getInstance().updateTracking(true);
            WysiwygManager.getInstance().startSseClients();
            if (volatileId != null) {
                IxtelinSDK.addToProxyQueue(new DeviceAddedRunnable(this));
            }
            activity.finish();
        }

        return true;
    }

}
