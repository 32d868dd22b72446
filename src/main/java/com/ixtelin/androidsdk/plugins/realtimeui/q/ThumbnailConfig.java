/*
 * Reads a bubble image's JSON on each call.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q;

import org.json.JSONObject;

/**
 * A story's bubble image: {"enabled", "url"}.
 */
public class ThumbnailConfig {
    private final JSONObject json;

    public ThumbnailConfig(JSONObject thumbnail) {
        json = thumbnail != null ? thumbnail : new JSONObject();
    }

    public boolean isEnabled() {
        // Needs both a flag that is not false and a URL: {"url": "a.png"} is enabled, but
        // {"enabled": true} alone is not.
        return json.optBoolean("enabled", true) && !getUrl().isEmpty();
    }

    public String getUrl() {
        return json.optString("url");
    }
}
