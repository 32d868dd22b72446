/*
 * Wraps a story badge's JSON and reads each field on every getter call, so later changes to the
 * passed object show through. getBorder and getTextStyle build a new wrapper on each call.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q;

import com.ixtelin.androidsdk.plugins.realtimeui.q.p0.BadgeBorder;

import org.json.JSONObject;

/**
 * A story's badge: {"enabled", "type" ("text" or "countdown"), "text", "text_color", "bg_color",
 * "border", "text_style", "countdown_format"}.
 */
public class BadgeConfig {
    private final JSONObject json;

    public BadgeConfig(JSONObject badge) {
        // A null block reads as empty, so the badge is disabled, of type "text" and has empty
        // strings.
        json = badge != null ? badge : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getType() {
        return json.optString("type", "text");
    }

    public String getText() {
        return json.optString("text");
    }

    public String getTextColor() {
        return json.optString("text_color");
    }

    public String getBackgroundColor() {
        return json.optString("bg_color");
    }

    public boolean hasBorder() {
        // True only when "border" is an object. getBorder still returns a wrapper, read from an
        // empty object, when it is absent, so check this first.
        return json.optJSONObject("border") != null;
    }

    public BadgeBorder getBorder() {
        return new BadgeBorder(json.optJSONObject("border"));
    }

    public TextStyle2 getTextStyle() {
        // Null when the key is absent. A present value that is not an object still gives a style,
        // built from an empty object.
        return json.has("text_style") ? new TextStyle2(json.optJSONObject("text_style")) : null;
    }

    /**
     * How the countdown is written, e.g. "hh:mm:ss".
     */
    public String getCountdownFormat() {
        return json.optString("countdown_format", "hh:mm:ss");
    }
}
