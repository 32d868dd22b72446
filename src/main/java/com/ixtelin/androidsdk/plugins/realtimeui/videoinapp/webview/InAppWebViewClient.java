package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

/**
 * Client of an in-app web view. A page closes the popup it is shown in by loading
 * "ixtelin://close"; other pages load normally.
 */
public class InAppWebViewClient extends WebViewClient {
    private PopupWindow popupWindow;

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if ("ixtelin://close".equals(request.getUrl().toString())) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            return true;
        }
        return false;
    }
}
