/*
 * Parses one button's JSON into final fields at construction, and treats a null object as empty so
 * every getter returns a value. The nested blocks become TextConfig, Border, ButtonStyle and
 * ButtonClickInfo objects built from optJSONObject, and each of these also accepts null. Color
 * strings go through color(), which falls back to transparent for a missing or unparsable value.
 * ButtonStyle reuses the same helper, so all button colors follow one rule.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A button of a nudge: {"id", "enabled", "text": {text style}, "bg_color", "border": {"radius",
 * "width", "color"}, "button_style": {...}, "click": {...}}.
 */
public class ActionData {
    private final int id;
    private final boolean enabled;
    private final TextConfig textConfig;
    private final int backgroundColor;
    private final Border border;
    private final ButtonStyle buttonStyle;
    private final ButtonClickInfo buttonClickInfo;

    /**
     * A null action gives a button with id 0, not enabled, a transparent background and default
     * nested blocks, rather than throwing.
     */
    public ActionData(JSONObject action) {
        JSONObject json = action != null ? action : new JSONObject();
        id = json.optInt("id", 0);
        // optBoolean with no default returns false when "enabled" is missing or not a boolean.
        enabled = json.optBoolean("enabled");
        textConfig = new TextConfig(json.optJSONObject("text"));
        // A value such as "#FF0000" parses to opaque red, while an empty or unparsable string
        // gives Color.TRANSPARENT.
        backgroundColor = color(json.optString("bg_color"), Color.TRANSPARENT);
        border = new Border(json.optJSONObject("border"));
        buttonStyle = new ButtonStyle(json.optJSONObject("button_style"));
        buttonClickInfo = new ButtonClickInfo(json.optJSONObject("click"));
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TextConfig getTextConfig() {
        return textConfig;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Border getBorder() {
        return border;
    }

    public ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public ButtonClickInfo getClickInfo() {
        return buttonClickInfo;
    }

    /**
     * The button itself, as the inline nudges name the action a click runs.
     */
    public ActionData getActionData() {
        return this;
    }

    /**
     * The numeric id as text: id 3 gives "3", and a missing id gives "0".
     */
    public String getActionId() {
        return String.valueOf(id);
    }

    /**
     * Returns the same object as getClickInfo.
     */
    public ButtonClickInfo getButtonClickInfo() {
        return buttonClickInfo;
    }

    /**
     * Returns defaultColor for null, empty or unparsable input. Color.parseColor throws
     * IllegalArgumentException on a format it does not know, and that exception is caught here.
     * The method is package-private so that Border and ButtonStyle share it.
     */
    static int color(String value, int defaultColor) {
        try {
            return value == null || value.isEmpty() ? defaultColor : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * The button's text: {"text", "color" (default "#FFFFFF"), "size", "size_unit" ("sp"),
     * "font_family", "font_path", "font_style", "style"}.
     */
    public static class TextConfig {
        /**
         * Kept as raw JSON, and each getter reads it again on every call, applying its own default
         * when a key is missing.
         */
        private final JSONObject json;

        TextConfig(JSONObject text) {
            json = text != null ? text : new JSONObject();
        }

        public String getText() {
            return json.optString("text");
        }

        public String getColor() {
            return json.optString("color", "#FFFFFF");
        }

        public float getSize() {
            // A missing or non-numeric "size" gives 14f.
            return (float) json.optDouble("size", 14);
        }

        public String getSizeUnit() {
            return json.optString("size_unit", "sp");
        }

        public String getFontFamily() {
            return json.optString("font_family");
        }

        public String getFontPath() {
            return json.optString("font_path");
        }

        public String getFontStyle() {
            return json.optString("font_style", "normal");
        }

        public String getStyle() {
            return json.optString("style", "normal");
        }
    }

    /**
     * The button's border: {"radius", "width", "color"}.
     */
    public static class Border {
        private final float radius;
        private final int width;
        private final int color;

        /**
         * A null border gives radius 0, width 0 and a transparent color.
         */
        Border(JSONObject border) {
            JSONObject json = border != null ? border : new JSONObject();
            radius = (float) json.optDouble("radius", 0);
            // optInt truncates a fractional width, so 2.7 becomes 2.
            width = json.optInt("width", 0);
            color = color(json.optString("color"), Color.TRANSPARENT);
        }

        public float getRadius() {
            return radius;
        }

        public int getWidth() {
            return width;
        }

        public int getColor() {
            return color;
        }
    }
}
