package com.ixtelin.androidsdk.plugins.realtimeui;

import org.json.JSONObject;

/**
 * A button of an inline nudge, or an onboarding step's padding ("d_pad"): {"text", "color",
 * "bg_color", "corner_radius", "padding": {"left", "top", "right", "bottom"}} (dp). A button is
 * present when its block is.
 */
public class ButtonData {
    private JSONObject json = new JSONObject();
    private boolean present;

    public void parse(JSONObject button) {
        present = button != null;
        json = button != null ? button : new JSONObject();
    }

    public boolean isPresent() {
        return present;
    }

    public String getText() {
        return json.optString("text");
    }

    public String getTextColor() {
        return json.optString("color", "#FFFFFF");
    }

    public String getBackgroundColor() {
        return json.optString("bg_color", "#000000");
    }

    public int getCornerRadius() {
        return json.optInt("corner_radius", 0);
    }

    public int getPaddingLeft() {
        return padding().optInt("left", json.optInt("left", 0));
    }

    public int getPaddingTop() {
        return padding().optInt("top", json.optInt("top", 0));
    }

    public int getPaddingRight() {
        return padding().optInt("right", json.optInt("right", 0));
    }

    public int getPaddingBottom() {
        return padding().optInt("bottom", json.optInt("bottom", 0));
    }

    private JSONObject padding() {
        JSONObject padding = json.optJSONObject("padding");
        return padding != null ? padding : new JSONObject();
    }
}
