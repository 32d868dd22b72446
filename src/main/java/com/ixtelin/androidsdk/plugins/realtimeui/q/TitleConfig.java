package com.ixtelin.androidsdk.plugins.realtimeui.q;

import org.json.JSONObject;

/**
 * A story's title under its bubble: its "text" in a TextStyle2.
 */
public class TitleConfig extends TextStyle2 {

    public TitleConfig(JSONObject title) {
        super(title);
    }

    public String getText() {
        return json.optString("text");
    }
}
