package com.ixtelin.androidsdk.plugins.realtimeui.model;

import org.json.JSONObject;

/**
 * An image beside a coach mark: {"enabled", "url", "width", "height" (dp), "aspect_ratio":
 * {"enabled", "width", "height"}, "position" (side of the target), "offset", "rotation"} (degrees).
 */
public class ImageSpec {
    private final JSONObject json;

    public ImageSpec(JSONObject image) {
        json = image != null ? image : new JSONObject();
    }

    public boolean isEnabled() {
        return json.optBoolean("enabled");
    }

    public String getUrl() {
        return json.optString("url");
    }

    public int getWidth() {
        return json.optInt("width", 0);
    }

    public int getHeight() {
        return json.optInt("height", 0);
    }

    public AspectRatio getAspectRatio() {
        return new AspectRatio(json.optJSONObject("aspect_ratio"));
    }

    public String getPosition() {
        return json.optString("position", "top");
    }

    public OffsetSpec getOffset() {
        return new OffsetSpec(json.optJSONObject("offset"));
    }

    public float getRotation() {
        return (float) json.optDouble("rotation", 0);
    }

    /**
     * A fixed width to height ratio, used instead of the height when enabled.
     */
    public static class AspectRatio {
        private final JSONObject json;

        AspectRatio(JSONObject ratio) {
            json = ratio != null ? ratio : new JSONObject();
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled") && getWidth() > 0;
        }

        public float getWidth() {
            return (float) json.optDouble("width", 0);
        }

        public float getHeight() {
            return (float) json.optDouble("height", 0);
        }
    }
}
