/*
 * Wraps one reaction entry of the survey JSON and reads each field on demand, so later changes to
 * the wrapped object show through. Callers check hasImage or hasText before building the part they
 * need. The nested Image turns a missing object into an empty one, so its getters fall back to
 * defaults.
 */
package com.ixtelin.androidsdk.plugins.survey.models;

import org.json.JSONObject;

/**
 * What a rating in [min, max] shows: {"min", "max", "image": {"source", "source_type" ("url" or
 * a path), "height", "dimensions": {"width", "height"}}, "text": LabelConfig, "text_position"
 * ("above_image", "below_image", "below_buttons")}.
 */
public class ReactionConfig {
    /**
     * Kept as given and never copied; every getter reads from it.
     */
    private final JSONObject json;

    public ReactionConfig(JSONObject json) {
        this.json = json;
    }

    /**
     * optInt gives 0 when "min" or "max" is absent, so an entry with neither covers only rating 0.
     */
    public int getMin() {
        return json.optInt("min");
    }

    public int getMax() {
        return json.optInt("max");
    }

    public boolean hasImage() {
        return json.has("image");
    }

    /**
     * Works even when "image" is absent, since Image swaps null for an empty object; hasImage
     * tells the two apart.
     */
    public Image getImage() {
        return new Image(json.optJSONObject("image"));
    }

    public boolean hasText() {
        return json.has("text");
    }

    public LabelConfig getText() {
        return new LabelConfig(json.optJSONObject("text"));
    }

    /**
     * With no "text_position" the text goes below the buttons.
     */
    public String getTextPosition() {
        return json.optString("text_position", "below_buttons");
    }

    public static class Image {
        private final JSONObject json;

        Image(JSONObject json) {
            this.json = json != null ? json : new JSONObject();
        }

        public String getSource() {
            return json.optString("source");
        }

        public String getSourceType() {
            return json.optString("source_type", "url");
        }

        public int getHeight() {
            // 64 when "height" is absent.
            return json.optInt("height", 64);
        }

        public Dimensions getDimensions() {
            // Each side falls back to 1 on its own: {"dimensions": {"width": 2}} gives width 2 and
            // height 1, and no "dimensions" gives 1 by 1.
            JSONObject d = json.optJSONObject("dimensions");
            return new Dimensions(d != null ? d.optDouble("width", 1) : 1, d != null ? d.optDouble("height", 1) : 1);
        }
    }

    public static class Dimensions {
        private final double width, height;

        Dimensions(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }
}
