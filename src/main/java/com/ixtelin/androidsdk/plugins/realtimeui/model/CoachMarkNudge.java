package com.ixtelin.androidsdk.plugins.realtimeui.model;

import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;

import java.util.ArrayList;
import java.util.List;

/**
 * A coach mark ("coach_mark_v2"): an inline nudge whose "ui" block also holds the dimmed overlay
 * with its cut-out ("highlight"), the ring around the target ("highlight_style"), the "shadow",
 * the "border", the content card ("content") and up to two images ("image",
 * "secondary_image").
 */
public class CoachMarkNudge extends BaseNudge {

    public HighlightSpec getHighlightSpec() {
        return new HighlightSpec(ui.optJSONObject("highlight"));
    }

    public HighlightStyle getHighlightStyle() {
        return new HighlightStyle(ui.optJSONObject("highlight_style"));
    }

    public boolean hasShadow() {
        return ui.optJSONObject("shadow") != null;
    }

    public ShadowSpec getShadowSpec() {
        return new ShadowSpec(ui.optJSONObject("shadow"));
    }

    public boolean hasBorderStyle() {
        return ui.optJSONObject("border") != null;
    }

    public BorderStyle getBorderStyle() {
        return new BorderStyle(ui.optJSONObject("border"));
    }

    public boolean hasImage() {
        return getImage().isEnabled();
    }

    public ImageSpec getImage() {
        return new ImageSpec(ui.optJSONObject("image"));
    }

    public boolean hasSecondaryImage() {
        return getSecondaryImage().isEnabled();
    }

    public ImageSpec getSecondaryImage() {
        return new ImageSpec(ui.optJSONObject("secondary_image"));
    }

    public boolean hasImages() {
        return hasImage() || hasSecondaryImage();
    }

    /**
     * The URLs of the enabled images, downloaded before the coach mark shows.
     */
    public List<String> getImages() {
        List<String> urls = new ArrayList<>();
        if (hasImage()) urls.add(getImage().getUrl());
        if (hasSecondaryImage()) urls.add(getSecondaryImage().getUrl());
        return urls;
    }
}
