package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * A control of an onboarding step (skip, previous, next, counter): {"text", "bg_color" (none for a
 * plain text), "corner_radius", "top_margin", "vertical_margin", "horizontal_margin"} (dp).
 * An inline nudge's text step uses it too: {"type" ("s" a script {"cmds", "vmap"}, else a
 * template "template" with its "template_key"), "script", "text"}.
 */
public class ScriptAction {
    private final JSONObject json;

    public ScriptAction(JSONObject action) {
        json = action != null ? action : new JSONObject();
    }

    public String getText() {
        return json.optString("text");
    }

    public String getBackgroundColor() {
        return json.has("bg_color") ? json.optString("bg_color") : null;
    }

    public float getCornerRadius() {
        return (float) json.optDouble("corner_radius", 0);
    }

    public int getTopMargin() {
        return json.optInt("top_margin", 0);
    }

    public int getVerticalMargin() {
        return json.optInt("vertical_margin", 0);
    }

    public int getHorizontalMargin() {
        return json.optInt("horizontal_margin", 0);
    }

    public String getType() {
        return json.optString("type");
    }

    public JSONObject getScript() {
        JSONObject script = json.optJSONObject("script");
        return script != null ? script : new JSONObject();
    }

    public String getTemplate() {
        return json.optString("template");
    }

    public String getTemplateKey() {
        return json.optString("template_key");
    }
}
