package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * An action of an inline nudge: {"type" ("deep_link", "dismiss", ...), "value"}.
 */
public class ActionItem {
    private final JSONObject json;

    public ActionItem(JSONObject action) {
        json = action != null ? action : new JSONObject();
    }

    public String getType() {
        return json.optString("type");
    }

    public String getValue() {
        return json.optString("value");
    }
}
