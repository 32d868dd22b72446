package com.ixtelin.androidsdk.plugins.realtimeui.nudges.badge;

import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A badge on a target view ("badge"): the "ui" block's "badge" holds its "text", "bg_color",
 * "color" (text) and an optional "image" URL, downloaded before the badge shows.
 */
public class BadgeNudge extends BaseNudge {

    private JSONObject badge() {
        JSONObject badge = ui.optJSONObject("badge");
        return badge != null ? badge : new JSONObject();
    }

    public String getText() {
        return badge().optString("text");
    }

    public String getBackgroundColor() {
        return badge().optString("bg_color", "#E53935");
    }

    public String getTextColor() {
        return badge().optString("color", "#FFFFFF");
    }

    public boolean hasImages() {
        return !badge().optString("image").isEmpty();
    }

    public List<String> getImages() {
        List<String> urls = new ArrayList<>();
        if (hasImages()) urls.add(badge().optString("image"));
        return urls;
    }
}
