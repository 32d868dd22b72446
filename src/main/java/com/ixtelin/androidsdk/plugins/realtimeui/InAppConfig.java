package com.ixtelin.androidsdk.plugins.realtimeui;

import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ControlOverlayStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An in-app campaign as its "ui" block describes it: the HTML page ("html_config"), its window
 * ("window_attributes") and, for a video in-app ("is_via"), the player ("v_url", "width",
 * "height", "download", "auto_replay", "mute_audio", the controls and their colours). The id,
 * name and tag (the variant, also used as log context and source) come from the campaign.
 */
public class InAppConfig {
    private String id = "";
    private String name = "";
    private String tag = "";
    private boolean preview;
    private boolean persistent;
    private boolean hasPreConditions;
    private long duration = -1L;
    private JSONObject ui = new JSONObject();
    private JSONObject window = new JSONObject();
    private JSONObject video = new JSONObject();
    private String originalHtml = "";
    private String html = "";

    /**
     * False when the block has neither a page ("html_config" with "data" or "url") nor a video.
     */
    public boolean parse(JSONObject ui, String id, String name, boolean hasPreConditions) {
        this.ui = ui;
        this.id = id;
        this.name = name;
        this.hasPreConditions = hasPreConditions;
        window = ui.optJSONObject("window_attributes") != null ? ui.optJSONObject("window_attributes") : new JSONObject();
        video = ui.optJSONObject("video_config") != null ? ui.optJSONObject("video_config") : new JSONObject();
        JSONObject htmlConfig = ui.optJSONObject("html_config");
        originalHtml = htmlConfig != null ? htmlConfig.optString("data") : "";
        html = originalHtml;
        boolean hasPage = htmlConfig != null && (!originalHtml.isEmpty() || !htmlConfig.optString("url").isEmpty());
        return hasPage || isVideoInApp() || getLayoutType() == 2;
    }

    // Identity

    public String getId() {
        return id;
    }

    public String getConfigId() {
        return id;
    }

    public String getCampaignId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMessageName() {
        return name;
    }

    public String getCampaignName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getLogContext() {
        return tag;
    }

    public String getSource() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public JSONObject getUiConfig() {
        return ui;
    }

    public void setUiConfig(JSONObject ui) {
        this.ui = ui;
    }

    // Showing

    public long getDelay() {
        return ui.optLong("delay", 0);
    }

    /**
     * 2 is a page whose texts are resolved at show time by the shared UI source.
     */
    public int getLayoutType() {
        return ui.optInt("layout_type", 0);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getOriginalHtml() {
        return originalHtml;
    }

    /**
     * The page's scripts: {"keys": [k, ...], "<k>": script, "vmap": {...}}.
     */
    public JSONObject getScripts() {
        return ui.optJSONObject("scripts");
    }

    public boolean hasScripts() {
        JSONObject scripts = getScripts();
        return scripts != null && scripts.optJSONArray("keys") != null;
    }

    /**
     * The activity the in-app belongs to; empty for any.
     */
    public String getScreenName() {
        return ui.optString("activity");
    }

    public ArrayList<String> getBlackList() {
        return strings(ui.optJSONArray("black_list"));
    }

    public ArrayList<String> getWhiteList() {
        return strings(ui.optJSONArray("white_list"));
    }

    public boolean isCacheEnabled() {
        return ui.optBoolean("enable_cache");
    }

    /**
     * An in-app with pre-conditions fetches its media when they hold, before it is shown.
     */
    public boolean shouldPreload() {
        return hasPreConditions;
    }

    /**
     * Errors are shown (on test devices) for previews.
     */
    public boolean shouldShowErrors() {
        return preview;
    }

    /**
     * Whether the showing in-app is told of navigation events ("deferred_show").
     */
    public boolean isDeferredShow() {
        return ui.optBoolean("deferred_show");
    }

    /**
     * Whether the showing in-app is told when the screen changes ("deferred_dismiss").
     */
    public boolean isDeferredDismiss() {
        return ui.optBoolean("deferred_dismiss");
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The time after which the in-app dismisses itself; -1 when it stays.
     */
    public long getDismissDelay() {
        return duration;
    }

    public long getAutoDismissDelay() {
        return duration;
    }

    // Window

    /**
     * "TOP", "BOTTOM" (a popup) or "CENTER" (full screen).
     */
    public String getPosition() {
        return window.optString("position", "CENTER");
    }

    public boolean hasAnimation() {
        return window.optBoolean("has_animation");
    }

    public long getAnimationDuration() {
        return window.optLong("animation_duration", 300);
    }

    public boolean isDismissOnOutsideTouch() {
        return window.optBoolean("dismiss_outside_touch");
    }

    public boolean isDimmedBackground() {
        return window.optBoolean("dimmed_background");
    }

    public double getDimAmount() {
        return window.optDouble("dim_amount", 0.5);
    }

    // Video

    public boolean isVideoInApp() {
        return ui.optBoolean("is_via");
    }

    public boolean isDownloadRequired() {
        return ui.optBoolean("download");
    }

    public boolean isDownloadAndPlay() {
        return ui.optBoolean("download");
    }

    /**
     * A video whose URL the dashboard found invalid cannot be played.
     */
    public boolean isDownloadFailed() {
        return isVideoInApp() && !ui.optBoolean("valid_video_url", true);
    }

    public String getVideoUrl() {
        return ui.optString("v_url");
    }

    public int getVideoWidth() {
        return ui.optInt("width", 0);
    }

    public int getVideoHeight() {
        return ui.optInt("height", 0);
    }

    public boolean isStartMaximised() {
        return ui.optBoolean("is_full_scr", true);
    }

    public boolean canMinimise() {
        return ui.optBoolean("can_minimize");
    }

    public boolean isMinimizeEnabled() {
        return ui.optBoolean("can_minimize");
    }

    public boolean isAutoReplay() {
        return ui.optBoolean("auto_replay");
    }

    public boolean isDefaultMuted() {
        return ui.optBoolean("mute_audio");
    }

    public boolean isDefaultSoundUnmute() {
        return !isDefaultMuted();
    }

    public boolean showCloseButton() {
        return ui.optBoolean("add_close", true);
    }

    public boolean showAudioButton() {
        return ui.optBoolean("add_audio");
    }

    public String getBackgroundColor() {
        return ui.optString("bg_color", "#000000");
    }

    public String getCloseButtonColor() {
        return ui.optString("x_icon_color", "#FFFFFF");
    }

    public String getAudioButtonColor() {
        return ui.optString("sound_icon_color", "#FFFFFF");
    }

    public String getMinimizeButtonColor() {
        return ui.optString("mini_color", "#FFFFFF");
    }

    // Player settings of "video_config"

    public boolean isAutoPlay() {
        return video.optBoolean("auto_play", true);
    }

    public boolean showPlayPauseButton() {
        return video.optBoolean("play_pause", true);
    }

    public String getPlayPauseButtonColor() {
        return video.optString("play_pause_color", "#FFFFFF");
    }

    public boolean hasPipMuteButton() {
        return video.optBoolean("pip_mute");
    }

    public boolean hasPipPlayButton() {
        return video.optBoolean("pip_play");
    }

    /**
     * The corner the picture-in-picture window snaps to: "tl", "tr", "bl" or "br".
     */
    public String getPipCornerPosition() {
        return video.optString("pip_corner", "br");
    }

    public int getStartOffsetX() {
        return video.optInt("start_offset_x", 0);
    }

    public int getStartOffsetY() {
        return video.optInt("start_offset_y", 0);
    }

    public int getHorizontalMargin() {
        return video.optInt("horizontal_margin", 16);
    }

    public int getVerticalMargin() {
        return video.optInt("vertical_margin", 16);
    }

    public boolean isDraggable() {
        return video.optBoolean("draggable", true);
    }

    public boolean isFillMode() {
        return video.optBoolean("fill_mode");
    }

    public float getCornerRadius() {
        return (float) video.optDouble("corner_radius", 0);
    }

    public String getThumbnailPath() {
        return video.optString("thumbnail");
    }

    public String getThumbnailBackgroundColor() {
        return video.optString("thumbnail_bg_color", "#000000");
    }

    public String getPlayedColor() {
        return video.optString("played_color", "#FFFFFF");
    }

    public String getUnplayedColor() {
        return video.optString("unplayed_color", "#80FFFFFF");
    }

    public String getTimerColor() {
        return video.optString("timer_color", "#FFFFFF");
    }

    public ControlOverlayStyle getFullScreenStyle() {
        return new ControlOverlayStyle(video.optJSONObject("full_screen_style"));
    }

    public ControlOverlayStyle getPipStyle() {
        return new ControlOverlayStyle(video.optJSONObject("pip_style"));
    }

    /**
     * The video's call-to-action button.
     */
    public ActionData getActionData() {
        return new ActionData(video.optJSONObject("action"));
    }

    private static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
