/*
 * Keeps one prebuilt InAppWebView per card id so it can be lent to an activity and handed back.
 * Each view sits on a MutableContextWrapper over the SDK context. acquireView points it at the
 * activity and empties the slot, and releaseView points it back and refills the slot. While a view
 * is lent out, a second acquire returns null.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebSettings;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.CardConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;

import java.util.concurrent.ConcurrentHashMap;

public class WebViewCache {

    private static final ConcurrentHashMap<String, CachedView> views = new ConcurrentHashMap<>();

    /**
     * Returns null when the card has no entry or its view is lent out; the borrowing activity's
     * hash is recorded for releaseView.
     */
    public static InAppWebView acquireView(String cardId, Activity activity) {
        if(views.containsKey(cardId)) {
            CachedView cachedView = views.get(cardId);
            if(cachedView != null) {
                InAppWebView webView = cachedView.webView;
                if(webView != null) {
                    Context context = webView.getContext();
                    if(context instanceof MutableContextWrapper) {
                        ((MutableContextWrapper)context).setBaseContext(activity);
                    }
                    cachedView.activityId = activity.hashCode();
                    cachedView.webView = null;
                }
                return webView;
            }
        }
        return null;
    }

    /**
     * put replaces any view cached earlier for the same card; activityId starts at 0.
     */
    public static void createView(CardConfig cardConfig) {
        String cardId = cardConfig.getCardId();
        Context baseContext = new MutableContextWrapper(SDKController.getInstance().getContext());
        InAppWebView webView = new InAppWebView(baseContext);
        RealtimeUtils.configureScrollableWebView(webView, cardConfig);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources when present, even expired ones, before
        // going to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        views.put(cardId, new CachedView(webView, webView.hashCode(), 0));
    }

    public static void createVideoView(InAppConfig config) {
        String cardId = config.getId();
        MutableContextWrapper baseContext = new MutableContextWrapper(SDKController.getInstance().getContext());
        InAppWebView webView = new InAppWebView(baseContext);
        RealtimeUtils.configureWebViewContent(webView, config, baseContext);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        views.put(cardId, new CachedView(webView, webView.hashCode(), 0));
    }

    /**
     * Does nothing unless the activity hash matches the one recorded at acquire. Then the context
     * returns to the SDK context, and the slot is refilled only when the view's hash equals the
     * viewId stored at creation.
     */
    public static void releaseView(String cardId, InAppWebView webView, Activity activity) {
        if(views.containsKey(cardId)) {
            CachedView cachedView = views.get(cardId);
            Context baseContext = SDKController.getInstance().getContext();
            if(cachedView != null && cachedView.activityId == activity.hashCode()) {
                Context context = webView.getContext();
                if (context instanceof MutableContextWrapper) {
                    ((MutableContextWrapper) context).setBaseContext(baseContext);
                }
                if(webView.hashCode() == cachedView.viewId) {
                    cachedView.webView = webView;
                }
            }
        }
    }

    /**
     * viewId is the hash of the view built for the slot and is set only here; webView is null
     * while the view is lent.
     */
    private static class CachedView {
        public InAppWebView webView;
        public int activityId;
        public int viewId;
        public CachedView(InAppWebView view, int viewId, int activityId) {
            this.webView = view;
            this.activityId = activityId;
            this.viewId = viewId;
        }
    }

}
