package com.ixtelin.androidsdk.plugins.realtimeui.inapp.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;

/**
 * The full-screen in-app (InAppController starts it for any position other than TOP or BOTTOM):
 * the in-app's page in a web view over the whole window, with the host window's full-screen
 * state, system UI visibility and window flags ("is_full", "flags", "window_flags"). The page
 * closes it by loading "ixtelin://close"; closing frees the in-app slot.
 */
public class HtmlActivity extends Activity {

    private String configId;
    private String messageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configId = getIntent().getStringExtra("config_id");
        messageName = getIntent().getStringExtra("message_name");
        InAppConfig config = configId != null ? UIManager.getInstance().getInAppConfig(configId) : null;
        if (config == null) {
            UIManager.getInstance().setShowing("IN_APP", false);
            configId = null;
            finish();
            return;
        }
        getWindow().addFlags(getIntent().getIntExtra("window_flags", 0));
        if (getIntent().getBooleanExtra("is_full", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().getDecorView().setSystemUiVisibility(getIntent().getIntExtra("flags", 0));
        InAppWebView webView = RealtimeUtils.closingWebView(this);
        setContentView(webView);
        RealtimeUtils.configureWebViewContent(webView, config, this);
        UIManager.getInstance().logEvent("inapp_shown", configId, messageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configId != null && isFinishing()) {
            UIManager.getInstance().setShowing("IN_APP", false);
            UIManager.getInstance().logEvent("inapp_dismissed", configId, messageName);
        }
    }
}
