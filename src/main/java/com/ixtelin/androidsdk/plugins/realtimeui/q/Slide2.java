/*
 * Holds one stories campaign. parse stores the ui block and builds the download list, and most
 * getters read that block afresh on each call, so parse must run before them. The other fields are
 * per-device state that callers set through setters. isValid combines the block's enabled flag,
 * the state and the slide count, while isBadgeEnabled also depends on setBadgeVisible.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.q;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A stories campaign as its "ui" block describes it: the widget it belongs to ("view_id"), its
 * "slides", its bubble ("thumbnail", "title", "badge", ring "border", "segmented"), its group
 * ("group_id"), "story_type" (0 for a bubble in a stories bar), "no_internet_timeout" and the files
 * to fetch first ("enable_download_files", "download_files": [{"url", "format"}]). It also keeps
 * its state on this device: shown, first shown time, last slide seen, badge visibility, the
 * countdown set from terminate_info, and state (1 once terminated).
 */
public class Slide2 {
    /**
     * These defaults keep the getters from returning null before parse. Because ui starts empty,
     * getViewId gives "" and getSlideCount gives 0.
     */
    private String id = "";
    private String name = "";
    private String tag = "";
    private boolean preview;
    private JSONObject ui = new JSONObject();
    /**
     * Maps a local file name to its URL. It is refilled on each parse, and getDownloadFiles hands
     * out this same map.
     */
    private final HashMap<String, String> downloadFiles = new HashMap<>();
    private int lastSeenIndex;
    private boolean shown;
    private boolean shownEventLogged;
    /**
     * Starts true, so a badge block shows until setBadgeVisible(false) is called.
     */
    private boolean badgeVisible = true;
    private boolean triggered;
    private long firstShownTime;
    private long countdownDuration;
    private boolean countdownEnabled;
    /**
     * Only the value 1 blocks showing in isValid.
     */
    private int state;

    /**
     * False when the block names no widget or has no slides.
     */
    public boolean parse(String id, String name, JSONObject ui, boolean preview) {
        this.id = id;
        this.name = name;
        this.ui = ui;
        this.preview = preview;
        // Clearing first stops a reparse from keeping entries of the previous block.
        downloadFiles.clear();
        // Files are read only when enable_download_files is true; otherwise the map stays empty.
        JSONArray files = ui.optBoolean("enable_download_files") ? ui.optJSONArray("download_files") : null;
        for (int i = 0; files != null && i < files.length(); i++) {
            JSONObject file = files.optJSONObject(i);
            // A missing or non-object entry gives empty strings and is skipped below.
            String link = file != null ? file.optString("url") : "";
            String format = file != null ? file.optString("format") : "";
            if (!link.isEmpty() && !format.isEmpty()) {
                // For example, id "c1", format "mp4" and link L give "apx_c1_" + L.hashCode() +
                // ".mp4". Equal keys keep the later link. deleteCachedFiles removes files by the
                // "apx_" + id + "_" prefix.
                downloadFiles.put("apx_" + id + "_" + link.hashCode() + "." + format, link);
            }
        }
        // The block and the file map are stored even when this returns false.
        return !getViewId().isEmpty() && getSlideCount() > 0;
    }

    // Identity

    public JSONObject getUiConfig() {
        return ui;
    }

    public String getId() {
        return id;
    }

    public String getConfigId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return "stories";
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVariant() {
        return tag;
    }

    public String getMetadata() {
        return tag;
    }

    public boolean isPreview() {
        return preview;
    }

    // Placement

    public String getViewId() {
        return ui.optString("view_id");
    }

    public int getStoryType() {
        return ui.optInt("story_type", 0);
    }

    public boolean isStory() {
        // A missing display_type counts as "stories".
        return "stories".equals(ui.optString("display_type", "stories"));
    }

    public boolean isEnabled() {
        return ui.optBoolean("enabled", true);
    }

    public String getGroupId() {
        return ui.optString("group_id");
    }

    public boolean isGrouped() {
        return !getGroupId().isEmpty();
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
    }

    /**
     * Showable: enabled, not terminated and with slides.
     */
    public boolean isValid() {
        // A missing "enabled" counts as enabled.
        return isEnabled() && state != 1 && getSlideCount() > 0;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getNoInternetTimeout() {
        return ui.optLong("no_internet_timeout", 0);
    }

    // Slides

    public int getSlideCount() {
        JSONArray slides = ui.optJSONArray("slides");
        return slides != null ? slides.length() : 0;
    }

    public int getLastSeenIndex() {
        return lastSeenIndex;
    }

    public void setLastSeenIndex(int index) {
        lastSeenIndex = index;
    }

    public int getLastSlideSeenPos() {
        return lastSeenIndex;
    }

    // Bubble

    public boolean hasThumbnail() {
        // Unlike isThumbnailEnabled, which only checks that a thumbnail object exists, this needs
        // "enabled" not false and a non-empty url.
        return getThumbnailConfig().isEnabled();
    }

    public boolean isThumbnailEnabled() {
        return ui.optJSONObject("thumbnail") != null;
    }

    public ThumbnailConfig getThumbnailConfig() {
        return new ThumbnailConfig(ui.optJSONObject("thumbnail"));
    }

    public ThumbnailConfig getThumbnail() {
        return getThumbnailConfig();
    }

    public boolean isTitleEnabled() {
        return ui.optJSONObject("title") != null;
    }

    public TitleConfig getTitleConfig() {
        return new TitleConfig(ui.optJSONObject("title"));
    }

    public boolean isBadgeEnabled() {
        // Needs both the per-device flag and a badge object.
        return badgeVisible && ui.optJSONObject("badge") != null;
    }

    public BadgeConfig getBadgeConfig() {
        return new BadgeConfig(ui.optJSONObject("badge"));
    }

    public void setBadgeVisible(boolean visible) {
        badgeVisible = visible;
    }

    public BorderStyle2 getBorderStyle() {
        // Null when absent. A "border" that is not an object gives a ring read from an empty
        // object, which is therefore disabled.
        return ui.has("border") ? new BorderStyle2(ui.optJSONObject("border")) : null;
    }

    public boolean isSegmented() {
        return ui.optBoolean("segmented");
    }

    // Shows and countdown

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShownEventLogged() {
        return shownEventLogged;
    }

    public void setShownEventLogged(boolean logged) {
        shownEventLogged = logged;
    }

    public void setFirstShownTime(long time) {
        // Only the first nonzero time sticks: setting 100 and then 200 keeps 100. Passing 0 while
        // unset leaves the field unset, and getRemainingDelay treats 0 as not yet shown.
        if (firstShownTime == 0) {
            firstShownTime = time;
        }
    }

    public long getFirstShownTime() {
        return firstShownTime;
    }

    public void setCountdownDuration(long duration) {
        countdownDuration = duration;
    }

    public long getCountdownDuration() {
        return countdownDuration;
    }

    public void setCountdownEnabled(boolean enabled) {
        countdownEnabled = enabled;
    }

    /**
     * The story ends a countdown after its first show.
     */
    public boolean isTimeBased() {
        return countdownEnabled;
    }

    public boolean hasExpiry() {
        // A zero or negative duration means no expiry, even when the countdown is enabled.
        return countdownEnabled && countdownDuration > 0;
    }

    public boolean hasTimeToLive() {
        return hasExpiry();
    }

    // Files

    public boolean isDownloadEnabled() {
        // Read from the block on each call, while the file map was built from it only at parse
        // time.
        return ui.optBoolean("enable_download_files");
    }

    public HashMap<String, String> getDownloadFiles() {
        return downloadFiles;
    }
}
