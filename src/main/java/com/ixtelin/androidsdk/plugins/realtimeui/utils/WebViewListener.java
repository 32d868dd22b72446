/*
 * Callbacks for a WebView page starting and finishing to load.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.webkit.WebView;

public interface WebViewListener {
        public void onPageStarted(WebView view);
        public void onPageFinished(WebView view);
}
