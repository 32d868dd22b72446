/*
 * Opened from a deep link to register this device as a test device. It reads an access token and a
 * volatile id from the link's query, then loads a registration page in a WebView with the app id,
 * device id, token and device model. Page navigation is handled by TestDeviceWebViewClient. When
 * the page signals success, the client calls launchHostApp and queues a DeviceAddedRunnable, which
 * calls postDeviceId with the volatile id.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApxAddTestDeviceActivity extends Activity {

    public static final String TAG = "ApxAddTestDeviceActivity";

    /**
     * Brings the app's launcher activity to the front, using CLEAR_TOP with SINGLE_TOP so an
     * existing instance is reused. If no launcher class is found, requireNonNull throws and the
     * catch only logs, leaving the current screen as is.
     */
    final void launchHostApp() {
        try {
            Intent mainActivityIntent = new Intent(Intent.ACTION_VIEW);
            mainActivityIntent.setComponent(new ComponentName(this, Objects.requireNonNull(findLauncherClass(this))));
            mainActivityIntent.
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainActivityIntent);
        } catch (Exception ex) {
            Logger.e(TAG,"Failed to open the launcher activity, Error message: " + ex.getMessage(), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apx_add_test_device_layout);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        String[] params = parseDeepLinkParams(getIntent());
        if (params.length == 0) {
            Toast.makeText(this, "Invalid URL", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Either entry can be null when the intent is not a VIEW with data or the parameter is
        // absent. Only a missing token stops here; a null volatile id just means the device-id
        // post is skipped later.
        String token = params[0], volID = params[1];
        if (token == null ) {
            Toast.makeText(this, "Invalid URL", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The loading view stays up until TestDeviceWebViewClient.onPageFinished swaps it for the
        // WebView. The WebView is INVISIBLE rather than GONE, so it still takes part in layout
        // while loading.
        View loadingView = findViewById(R.id.apx_loading_td);
        loadingView.setVisibility(View.VISIBLE);
        WebView wv = findViewById(R.id.apx_td_web_view);
        wv.setVisibility(View.INVISIBLE);
        wv.setBackgroundColor(0x00000000);
        // Both views are sized to the window's visible display frame as measured at this point in
        // onCreate.
        Rect rect = new Rect();
        wv.getRootView().getWindowVisibleDisplayFrame(rect);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params2.width = rect.width();
        params2.height = rect.height();
        loadingView.setLayoutParams(params2);
        wv.setLayoutParams(params2);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Remote debugging of the page is turned on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The page may not load HTTP content from an HTTPS origin.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                return super.getDefaultVideoPoster();
            }
        });
        SDKController controller = SDKController.getInstance();
        String appId = controller.getApplicationID();
        String deviceId = IxtelinSDK.getDeviceId(this);
        String deviceName = Build.BRAND + " " + Build.MODEL;
        String url = String.format("https://testdevices.vendor.example/?appId=%s&deviceId=%s&token=%s&model=%s", appId, deviceId, token, deviceName);
        TestDeviceWebViewClient client = new TestDeviceWebViewClient(this, loadingView, wv, volID);
        wv.setWebViewClient(client);
        wv.loadUrl(SDKController.resolveUrl(url));
    }

    /**
     * Sends the device-info payload to the layout endpoint, keyed by the volatile id from the deep
     * link rather than the SDK device id. The response code is only logged; nothing is retried.
     */
    void postDeviceId(String volID) {
        final SDKController controller = SDKController.getInstance();
        String url = "https://api.vendor.example/v1/sse/layout?appId=<app-id>&deviceId=<user-id>"
                .replace("<app-id>", controller.getApplicationID())
                .replace("<user-id>", volID);
        IxtelinNetworkCallback networkCallback = new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                if (response.getCode() != 200) {
                    Logger.e(TAG, "Failed to post Device ID to server", null);
                } else {
                    Logger.debug(TAG, "Posted Device ID to server");
                }
            }
        };
        controller.postDataToServer(buildDeviceInfoPayload(), url, networkCallback);
    }

    /**
     * Starts from the SDK's device-info JSON, drops the dimension, platform, dpi and
     * registration-token fields and sets fixed width and height. It then wraps that with a
     * placeholder screen object and an empty layout array. On a JSONException the object built so
     * far is returned, which may be empty.
     */
    private String buildDeviceInfoPayload() {
        JSONObject deviceInfoPayload = new JSONObject();
        try {
            SDKController controller = SDKController.getInstance();
            JSONObject deviceInfo = controller.getDeviceInfoJson();
            deviceInfo.remove("dimensions");
            deviceInfo.remove("platform");
            deviceInfo.remove("device_registration_token");
            deviceInfo.remove("dpi");
            deviceInfo.remove("dimensions_in_pixels");
            deviceInfo.put("width", 1080);
            deviceInfo.put("height", 1080);
            deviceInfoPayload.put("device_info", deviceInfo);
            JSONObject screenInfo = new JSONObject();
            screenInfo.put("image", "image");
            screenInfo.put("navigation", "");
            screenInfo.put("orientation", "");
            deviceInfoPayload.put("screen", screenInfo);
            JSONArray layout = new JSONArray();
            deviceInfoPayload.put("layout", layout);
        } catch (JSONException e) {
            Logger.debug(TAG, "Error sending Device Id");
        }
        return  deviceInfoPayload.toString();
    }

    /**
     * Finds the launcher activity class through the package's launch intent. Returns null when
     * there is no launch intent or when the component is missing or its class can't be loaded;
     * both of those failures are caught and logged.
     */
    private Class<?> findLauncherClass(Context context) {
        String className = "";
        Class<?> clazz = null;
        try {
            final PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (null == intent)
                return null;
            ComponentName componentName = intent.getComponent();
            className = componentName.getClassName();
            clazz = Class.forName(className);
        } catch (ClassNotFoundException | NullPointerException e) {
            Logger.e(TAG, e.getMessage(), null);
        }
        return clazz;
    }

    /**
     * Returns a two-element array: index 0 holds access_token and index 1 holds volatile_id. Each
     * is null if the intent isn't ACTION_VIEW with data or the parameter is absent.
     */
    private String[] parseDeepLinkParams(Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        String[] strings = new String[2];
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            strings[0] = data.getQueryParameter("access_token");
            strings[1] = data.getQueryParameter("volatile_id");
        }
        return strings;
    }
}
