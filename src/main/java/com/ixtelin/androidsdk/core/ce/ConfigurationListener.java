package com.ixtelin.androidsdk.core.ce;

import org.json.JSONObject;

/**
 * Consumer of the synced configs of one action type. applyConfig receives the stored configs, or
 * null when there are none or nothing changed.
 */
public interface ConfigurationListener {

    String getActionType();

    void applyConfig(JSONObject config);
}
