/*
 * On initialize it starts tracking and logs a plugin-initialized event carrying its version. Then,
 * only if the device was earlier stored as a test device, it asks the server whether the device
 * still is one. A positive answer starts the SSE clients and activity tracking. A negative or
 * unparsable answer turns activity tracking off and clears the stored flag. stop closes the SSE
 * clients.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WYSIWYGPlugin extends IxtelinPlugin {

    private static final String TAG = "WYSIWYGPlugin";
    private static final String TEST_DEVICE_VALIDATE = "https://api.vendor.example/v1/external/test-devices/validate?appId=<app-id>&deviceId=<device-id>";

    private final int VERSION = 155;

    @Override
    public boolean initialize(Context context, JSONObject config) throws JSONException {
        WysiwygManager.getInstance().startTracking();
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_plugin_name", "wysiwyg");
        attributes.putAttribute("apx_plugin_version", VERSION);
        IxtelinSDK.logAppEvent("apx_plugin_initialized", attributes);
        Logger.debug(TAG, "WYSIWYG Plugin version " + VERSION + " initialized");
        enableOverlayManually();
        return true;
    }

    /**
     * TestDeviceWebViewClient writes the stored flag that gates this check, so a device that was
     * never added makes no request.
     */
    private void enableOverlayManually() {
        final SDKController controller = SDKController.getInstance();
        String testDeviceAdded = controller.getString("TestDeviceAdded", "false");
        if (!testDeviceAdded.equals("true")) {
            Logger.debug(TAG, "Current device is not a test device");
            return;
        }
        IxtelinNetworkCallback networkCallback = new IxtelinNetworkCallback() {
            @Override
            public void onComplete(NetworkResponse response) {
                // A non-200 response leaves the stored flag and tracking as they were.
                if (response.getCode() != 200) {
                    return;
                }

                String responseString = response.getResponseString();
                // A parse failure leaves isTestDevice false, which then turns activity tracking
                // off and clears the stored flag, just as a negative answer would.
                boolean isTestDevice = false;
                try {
                    JSONObject responseObj = new JSONObject(responseString);
                    JSONObject data = responseObj.getJSONObject("data");
                    isTestDevice = data.getBoolean("is_test_device");
                } catch (JSONException e) {
                    Logger.debug(TAG, "Error while parsing response: " + e.getMessage());
                }

                try {
                    if (isTestDevice) {
                        WysiwygManager.getInstance().startSseClients();
                    }
                    WysiwygManager.getInstance().setActivityTracking(isTestDevice);
                    Logger.debug(TAG, "Current device is " + (isTestDevice ? "a test device" : "removed from test devices"));
                    controller.putString("TestDeviceAdded", (isTestDevice ? "true" : "false"));

                } catch (Exception e) {
                    Logger.debug(TAG, "Error while enabling overlay: " + e.getMessage());
                }
            }
        };

        String url = TEST_DEVICE_VALIDATE.replace("<app-id>", controller.getApplicationID())
                .replace("<device-id>", controller.getDeviceID());
        controller.getDataFromServer(url, networkCallback);
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context context, String pluginRsrcDir) {
        return null;
    }

    @Override
    public boolean start(Context context) {
        return true;
    }

    @Override
    public boolean stop() {
        WysiwygManager.getInstance().closeSseClients();
        return true;
    }

}
