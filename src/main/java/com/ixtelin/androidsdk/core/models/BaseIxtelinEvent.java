package com.ixtelin.androidsdk.core.models;

import org.json.JSONObject;

/**
 * An event on the SDK bus. The type picks the listeners ("app_events", "scr_events",
 * "internal_events", a nudge type ...), the name says what happened, and the data carries the
 * details ("additional_info" for the attributes, "uuid" and "message_name" for nudges).
 */
public class BaseIxtelinEvent {

    private final String eventType;
    private final String eventName;
    private final JSONObject data;

    public BaseIxtelinEvent(String eventType, String eventName, JSONObject data) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.data = data != null ? data : new JSONObject();
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public JSONObject getJSONData() {
        return data;
    }
}
