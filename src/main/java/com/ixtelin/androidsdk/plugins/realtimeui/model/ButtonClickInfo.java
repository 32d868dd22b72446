package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * Where a button leads: {"deep_link": true when "url" is a deep link, else it names an activity,
 * "url"}.
 */
public class ButtonClickInfo {
    private final boolean deepLink;
    private final String url;

    public ButtonClickInfo(JSONObject click) {
        JSONObject json = click != null ? click : new JSONObject();
        deepLink = json.optBoolean("deep_link");
        url = json.optString("url");
    }

    public boolean isDeepLink() {
        return deepLink;
    }

    public String getUrl() {
        return url;
    }
}
