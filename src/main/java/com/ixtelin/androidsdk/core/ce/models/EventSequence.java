/*
 * Holds the names of the events the session must contain and tests each name as a key of the
 * current session attributes.
 */
package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app events ("ses_cfg": [{"name": event}, ...]) that must have been logged in the current
 * session.
 */
public class EventSequence {
    private final List<String> events = new ArrayList<>();

    public void parse(JSONArray sessionEvents) {
        // Each parse replaces the list. Entries that are not objects or have an empty name are
        // skipped.
        events.clear();
        for (int i = 0; i < sessionEvents.length(); i++) {
            JSONObject event = sessionEvents.optJSONObject(i);
            if (event != null && !event.optString("name").isEmpty()) {
                events.add(event.optString("name"));
            }
        }
    }

    public boolean isSatisfied() {
        JSONObject session = SDKController.getInstance().getSessionAttributes();
        // An empty list is always satisfied.
        for (String event : events) {
            if (!session.has(event)) {
                return false;
            }
        }
        return true;
    }
}
