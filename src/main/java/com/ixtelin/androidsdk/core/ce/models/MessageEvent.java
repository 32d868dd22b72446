package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The engine's word to the renderers about one campaign: its type (a nudge type, or "PRE_",
 * "DISMISS_", "DROP", "CONFIG_UPDATE") is the event type and name, and the data holds the
 * campaign's "uuid" and "message_name".
 */
public class MessageEvent extends BaseIxtelinEvent {

    public MessageEvent(String type, String uuid, String name) {
        super(type, type, data(uuid, name));
    }

    private static JSONObject data(String uuid, String name) {
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", uuid);
            data.put("message_name", name);
        } catch (JSONException ignored) {
            // put with a String key never fails
        }
        return data;
    }
}
