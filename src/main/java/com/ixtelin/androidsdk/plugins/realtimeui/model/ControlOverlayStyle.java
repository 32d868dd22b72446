/*
 * Holds the JSON for the video control layout, with null treated as empty, and reads each
 * control's position name on demand. Every position defaults to the empty string. The overlay
 * counts as disabled unless "enabled" is true.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * Where the video controls sit: {"enabled", "play_pause", "close", "minimize", "mute", "time_bar"},
 * each a position name.
 */
public class ControlOverlayStyle {
    private final JSONObject json;

    public ControlOverlayStyle(JSONObject style) {
        json = style != null ? style : new JSONObject();
    }

    /**
     * Returns false when "enabled" is missing or not a boolean.
     */
    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getPlayPausePosition() {
        return json.optString("play_pause");
    }

    public String getClosePosition() {
        return json.optString("close");
    }

    public String getMinimizePosition() {
        return json.optString("minimize");
    }

    public String getMutePosition() {
        return json.optString("mute");
    }

    public String getTimeBarPosition() {
        return json.optString("time_bar");
    }
}
