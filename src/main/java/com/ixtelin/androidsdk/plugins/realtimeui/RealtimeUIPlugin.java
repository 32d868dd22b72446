package com.ixtelin.androidsdk.plugins.realtimeui;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ConfigurationListener;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;
import com.ixtelin.androidsdk.core.pluginmanager.IxtelinPlugin;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Starts the real-time UI: UIManager and the context engine, registered to the SDK's event bus
 * and to activity changes, then the sync of the campaign configs (validated against the stored
 * ones, then fetched by id). Each synced set goes to UIManager, which builds the nudges, and to
 * the context engine, which decides when they show.
 */
public class RealtimeUIPlugin extends IxtelinPlugin implements ConfigurationListener {

    private static final String TAG = "RealtimeUIPlugin";
    /** The config server's paths (config.example): validate the stored ids, fetch configs. */
    static final String END_POINT_DELTA = "/v1/configs/validate?appId=<app-id>&userId=<user-id>";
    static final String END_POINT_CRISP = "/v1/configs?appId=<app-id>&userId=<user-id>";
    private static final int VERSION = 175;

    @Override
    public boolean initialize(Context context, JSONObject config) throws JSONException {
        UIManager.getInstance().init(context, SDKController.getInstance().getAppVersionCode());
        ContextEvaluator.getInstance().initialize(context, this, config);
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_plugin_name", "rtm");
        attributes.putAttribute("apx_plugin_version", VERSION);
        IxtelinSDK.logAppEvent("apx_plugin_initialized", attributes);
        return true;
    }

    @Override
    public ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context context, String pluginRsrcDir) {
        return null;
    }

    @Override
    public boolean start(Context context) {
        ContextEvaluator.getInstance().getConfigFromServer(END_POINT_DELTA, END_POINT_CRISP, this);
        return true;
    }

    @Override
    public boolean stop() {
        UIManager.getInstance().deregisterEvents();
        return true;
    }

    @Override
    public String getActionType() {
        return "RTM";
    }

    /**
     * A null set (nothing stored, or nothing changed) leaves the nudges as they are. Either way the
     * stories widgets waiting for the configs then hear "rtm-config-received".
     */
    @Override
    public void applyConfig(JSONObject config) {
        if (config != null) {
            try {
                UIManager.getInstance().parseConfig(config);
                ContextEvaluator.getInstance().parseConfiguration(config);
            } catch (JSONException e) {
                Logger.e(TAG, "Invalid configs", e);
            }
        }
        SDKController.getInstance().logInternalEvent("rtm-config-received", null, null);
    }
}
