package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view nudges render in (in-app pages, popups, cards): JavaScript and DOM storage on, a
 * transparent background, an InAppWebViewClient, and the page's channel to the SDK (IxtelinRTMEvents).
 */
public class InAppWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public InAppWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new InAppWebViewClient());
        addJavascriptInterface(new Events(), "IxtelinRTMEvents");
    }

    /**
     * The events a page sends the SDK, as internal events: the UI script's update_count once it shows a nudge
     * (attributes {"uuid": the campaign's id}), which UIManager counts as the campaign's show.
     */
    public static class Events {
        @JavascriptInterface
        public void logInternalEvent(String name, String attributes) {
            Attributes values = new Attributes();
            try {
                values.putAttributes(new JSONObject(attributes));
            } catch (JSONException e) {
                return;
            }
            SDKController.getInstance().logInternalEvent(name, values, null);
        }
    }
}
