package com.ixtelin.androidsdk.core.pluginmanager;

import android.content.Context;
import android.util.Pair;

import com.ixtelin.androidsdk.core.datahandler.databases.IxtelinBaseSQLiteWrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A part of the SDK started by SDKController: initialize with its config, then start; stop on
 * shutdown. A plugin names the databases it keeps, or null.
 */
public abstract class IxtelinPlugin {

    public abstract boolean initialize(Context context, JSONObject config) throws JSONException;

    public abstract ArrayList<Pair<String, ? extends IxtelinBaseSQLiteWrapper>> getPluginDatabasesFrom(Context context, String pluginRsrcDir);

    public abstract boolean start(Context context);

    public abstract boolean stop();
}
