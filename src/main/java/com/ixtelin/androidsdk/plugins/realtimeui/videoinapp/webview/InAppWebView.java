package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * The web view nudges render in (in-app pages, popups, cards): JavaScript and DOM storage on, a
 * transparent background, and an InAppWebViewClient.
 */
public class InAppWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public InAppWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new InAppWebViewClient());
    }
}
