/*
 * Wraps a coach mark's buttons block, with null treated as empty, and builds a fresh list of
 * ActionData objects on each getButtons call.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The buttons of a coach mark: {"buttons": [button], "alignment", "width" ("fixed" or not)}.
 */
public class ActionSpec {
    private final JSONObject json;

    public ActionSpec(JSONObject actions) {
        json = actions != null ? actions : new JSONObject();
    }

    public ArrayList<ActionData> getButtons() {
        ArrayList<ActionData> buttons = new ArrayList<>();
        JSONArray array = json.optJSONArray("buttons");
        // A missing "buttons" array gives an empty list. An entry that is not an object becomes a
        // default ActionData, because that constructor accepts null.
        for (int i = 0; array != null && i < array.length(); i++) {
            buttons.add(new ActionData(array.optJSONObject(i)));
        }
        return buttons;
    }

    public String getAlignment() {
        return json.optString("alignment", "horizontal");
    }

    /**
     * Returns an empty string when "width" is absent.
     */
    public String getWidth() {
        return json.optString("width", "");
    }
}
