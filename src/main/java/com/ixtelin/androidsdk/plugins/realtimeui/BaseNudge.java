/*
 * Holds one inline nudge: the raw ui JSON plus the mutable state the renderer tracks while it
 * tries to show it. parse stores the block with the campaign's id and name. It also copies the
 * screen, the retry cap and the find interval out of the block and clears per-attempt state. Most
 * other getters read the ui object live with a default, so setUiConfig changes their answers at
 * once. Several getters are aliases of one field. Retry state moves through incrementRetryCount
 * against getMaxRetryCount and is cleared by resetState.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.graphics.Rect;

import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionItem;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachmarkContent;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ScriptAction;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.CampaignFileDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An inline nudge (tooltip, inline view, one onboarding step) as its "ui" block describes it:
 * "display_type" ("inline", "badge", "coach_mark_v2", ...), "nudge_type" ("tooltip", "overlay",
 * "swipe_gesture", ...), "activity" (screen), "page_name", the target ("view_id", "search_type",
 * "target_index", "find_config", "advanced_find_config", "platform", "compose_config",
 * "keyboard_bounds_key", "view_id_from_event" with "event_name" and "additional_info_key"),
 * its placement ("anchor_side", "alignment", "layout_id", "display_ratio", "add_to_root_view"),
 * texts ("title", "body", "button_text", "content"), "buttons", "primary_button" and
 * "secondary_button", the scripts ("primary_step"/"secondary_step": {"type","script","text"}),
 * timing ("delay", "timeout", "retry_interval", "retry_count", "element_find_interval",
 * "wait_duration", "wait_interval"), touch ("dismiss_outside_touch", "target_click_limit",
 * "capture"), media ("media_url") and, for onboarding steps, "onboarding_config", "transition"
 * {"type","duration","alpha"} and the "skip", "previous" and "next" controls. The id, name and
 * tag (the variant, also the log context) come from the campaign.
 */
public class BaseNudge {
    /**
     * Empty defaults let the getters answer before parse runs.
     */
    protected String id = "";
    protected String name = "";
    protected String tag = "";
    protected JSONObject ui = new JSONObject();
    private boolean preview;
    private boolean persistent;
    /**
     * Read by getAutoDismissDelay, getMessageDuration and isAutoDismiss.
     */
    private long duration = -1L;
    private boolean walkthrough;
    private boolean webInline;
    private String webViewTag = "";
    private String viewType = "";
    private String activity = "";
    private int retryCount;
    /**
     * parse overwrites both from "retry_count" and "element_find_interval", with these same values
     * as defaults.
     */
    private int maxRetryCount = 5;
    private int findInterval = 1000;
    private int step;
    private int position;
    private boolean onboarding;
    private boolean pending;
    private boolean noActivity;
    private boolean pendingEvent;
    private String pendingEventName;
    private int targetView;
    /**
     * Bounds cached for one show attempt, which resetState clears. targetRect is not touched by
     * resetState.
     */
    private Rect cachedRect;
    private Rect targetRect;
    private boolean mediaDownloaded;
    private boolean shown;

    /**
     * False when the block names no display type.
     */
    public boolean parse(JSONObject ui, String id, String name) {
        // The ui reference is stored as given, so later changes to that JSON object show up in
        // every ui-backed getter.
        this.ui = ui;
        this.id = id;
        this.name = name;
        this.activity = ui.optString("activity");
        // Copied out at parse time, so a later setUiConfig does not change activity, maxRetryCount
        // or findInterval. setActivity, setRetryCount and setFindInterval change them instead.
        this.maxRetryCount = ui.optInt("retry_count", 5);
        this.findInterval = ui.optInt("element_find_interval", 1000);
        // Runs on every parse, so a reparsed nudge starts a fresh attempt. It leaves preview,
        // shown, persistent, noActivity and the other flags as they were.
        resetState();
        // Only display_type decides the result, so a block with a display type but no target still
        // returns true.
        return !ui.optString("display_type").isEmpty();
    }

    // Identity

    public String getId() {
        return id;
    }

    /**
     * Alias of getId, as is getNudgeId.
     */
    public String getUuid() {
        return id;
    }

    public String getNudgeId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * getConfigName and getCampaignName are aliases of getName.
     */
    public String getConfigName() {
        return name;
    }

    public String getCampaignName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The tag of the web view a web-inline nudge is drawn in ("wv_tag"); the campaign's tag is
     * getExtraInfo.
     */
    public String getTag() {
        return webViewTag;
    }

    public String getExtraInfo() {
        return tag;
    }

    /**
     * Alias of getExtraInfo. Both return the campaign tag set through setTag, not a ui value.
     */
    public String getAttributes() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public JSONObject getUiConfig() {
        return ui;
    }

    public void setUiConfig(JSONObject ui) {
        this.ui = ui;
    }

    // State

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * The auto-dismiss time in ms; -1 when the nudge stays until dismissed.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getAutoDismissDelay() {
        return duration;
    }

    public long getMessageDuration() {
        return duration;
    }

    /**
     * Only a positive duration auto-dismisses. With -1 or 0 the nudge stays up.
     */
    public boolean isAutoDismiss() {
        return duration > 0;
    }

    public void markAsWalkthrough() {
        walkthrough = true;
    }

    public boolean isWalkThrough() {
        return walkthrough;
    }

    public void setWebInline(boolean webInline) {
        this.webInline = webInline;
    }

    public boolean isWebInline() {
        return webInline;
    }

    public void setWebViewTag(String webViewTag) {
        this.webViewTag = webViewTag;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewType() {
        return viewType;
    }

    /**
     * Clears what one show attempt leaves behind: retries, pending state and cached bounds.
     */
    public void resetState() {
        // Only the running count is zeroed and maxRetryCount is kept, so the next attempt gets the
        // full allowance again.
        retryCount = 0;
        pending = false;
        pendingEvent = false;
        pendingEventName = null;
        // getCachedRect returns null from here until the next setCachedRect.
        cachedRect = null;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Whether an onboarding step's controls move to its "m_margin" rather than beside the content.
     */
    public boolean shouldRepositionButtons() {
        JSONObject config = getOnboardingConfig();
        // Only the presence of "m_margin" matters, not its value. With no onboarding_config at all
        // the answer is false.
        return config != null && config.has("m_margin");
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isPending() {
        return pending;
    }

    public void markNoActivity() {
        // Set once and cleared by nothing here, not even resetState.
        noActivity = true;
    }

    public boolean hasNoActivity() {
        return noActivity;
    }

    public void markPendingEvent() {
        // The flag and the event name are set by separate calls; resetState clears both.
        pendingEvent = true;
    }

    public void setPendingEvent(String eventName) {
        pendingEventName = eventName;
    }

    public boolean isPendingEvent() {
        return pendingEvent;
    }

    public String getPendingEvent() {
        return pendingEventName;
    }

    // Retries

    public void setRetryCount(int retryCount) {
        // Sets the cap that getMaxRetryCount returns, replacing the parsed retry_count. The
        // running count moves only through incrementRetryCount and resetState.
        this.maxRetryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void incrementRetryCount() {
        // Nothing here stops at the cap. With the default cap of 5, five increments make
        // getRetryCount equal getMaxRetryCount.
        retryCount++;
    }

    public void setFindInterval(int findInterval) {
        this.findInterval = findInterval;
    }

    public long getRetryDelay() {
        // The parsed or set find interval, default 1000. It is separate from "retry_interval",
        // which getRetryInterval reads live from ui with default 0.
        return findInterval;
    }

    public long getRetryInterval() {
        return ui.optLong("retry_interval", 0);
    }

    public long getTimeoutMs() {
        // A missing "timeout" gives -1, while a missing delay, wait duration or retry interval
        // gives 0.
        return ui.optLong("timeout", -1);
    }

    public long getWaitDuration() {
        return ui.optLong("wait_duration", 0);
    }

    public long getWaitInterval() {
        // Falls back to "webview_wait_interval" and then to 0. With "wait_interval": 200 and
        // "webview_wait_interval": 500 the result is 200. The 500 is used only when
        // "wait_interval" is absent.
        return ui.optLong("wait_interval", ui.optLong("webview_wait_interval", 0));
    }

    public long getDelay() {
        return ui.optLong("delay", 0);
    }

    /**
     * A web-inline nudge shows at once in its web view; the others are scheduled after their delay.
     */
    public boolean shouldShowImmediately() {
        return webInline;
    }

    // Screen and onboarding

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getActivityName() {
        return activity;
    }

    public String getScreenName() {
        // Alias of getActivityName. Both hold the value parsed from "activity" or later given to
        // setActivity.
        return activity;
    }

    public String getPageName() {
        return ui.optString("page_name");
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }

    public void setOnboarding(boolean onboarding) {
        this.onboarding = onboarding;
    }

    public boolean isOnboarding() {
        return onboarding;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The corner radii (dp) of the highlight around an onboarding step's target.
     */
    public float getCornerRadiusX() {
        // optDouble falls back to 8 when the key is missing or not a number, and the same holds
        // for the Y radius.
        return (float) ui.optDouble("corner_radius_x", 8);
    }

    public float getCornerRadiusY() {
        return (float) ui.optDouble("corner_radius_y", 8);
    }

    public boolean isSequenceEnabled() {
        // Defaults to true when the key is absent.
        return ui.optBoolean("sequence_enabled", true);
    }

    public JSONObject getOnboardingConfig() {
        return ui.optJSONObject("onboarding_config");
    }

    public String getTransitionType() {
        JSONObject transition = ui.optJSONObject("transition");
        // Without a transition block, or with its keys missing, the transition is a "fade_out" of
        // 300 with alpha 0.
        return transition != null ? transition.optString("type", "fade_out") : "fade_out";
    }

    public long getTransitionDuration() {
        JSONObject transition = ui.optJSONObject("transition");
        return transition != null ? transition.optLong("duration", 300) : 300;
    }

    public double getTransitionAlpha() {
        JSONObject transition = ui.optJSONObject("transition");
        return transition != null ? transition.optDouble("alpha", 0) : 0;
    }

    public ScriptAction getSkipButton() {
        return action("skip");
    }

    public ScriptAction getPreviousButton() {
        return action("previous");
    }

    public ScriptAction getNextButton() {
        return action("next");
    }

    public ScriptAction getCounter() {
        return action("counter");
    }

    private ScriptAction action(String key) {
        // Each call builds a new ScriptAction from the current ui. A missing key, or one that is
        // not an object, gives null.
        JSONObject action = ui.optJSONObject(key);
        return action != null ? new ScriptAction(action) : null;
    }

    // Kind

    public String getType() {
        // getType and getDisplayType both read display_type, which is empty when absent. So
        // getType is empty exactly when parse would return false for the current ui.
        return ui.optString("display_type");
    }

    public String getDisplayType() {
        return ui.optString("display_type");
    }

    public String getNudgeType() {
        // getNudgeType and getTemplateType are aliases, both defaulting to "tooltip".
        return ui.optString("nudge_type", "tooltip");
    }

    public String getTemplateType() {
        return ui.optString("nudge_type", "tooltip");
    }

    public String getLayoutId() {
        return ui.optString("layout_id");
    }

    public String getLayoutType() {
        return ui.optString("layout_type");
    }

    // Target

    public String getViewId() {
        return ui.optString("view_id");
    }

    public boolean isViewIdFromEvent() {
        return ui.optBoolean("view_id_from_event");
    }

    public String getEventName() {
        return ui.optString("event_name");
    }

    public String getAdditionalInfoKey() {
        return ui.optString("additional_info_key");
    }

    public String getSearchType() {
        return ui.optString("search_type", "id");
    }

    /**
     * How the target is searched among views of the same id ("search_type" unless it names one).
     */
    public String getTargetIndex() {
        // With "search_type": "tag" and no "target_index" this returns "tag". With neither key it
        // returns "id".
        return ui.optString("target_index", getSearchType());
    }

    public String getLookupType() {
        // Same fallback chain as getTargetIndex: the search type, then "id".
        return ui.optString("lookup_type", getSearchType());
    }

    public JSONObject getFindConfig() {
        return ui.optJSONObject("find_config");
    }

    public JSONObject getSelectorConfig() {
        return ui.optJSONObject("selector_config");
    }

    public JSONObject getAdvancedFindConfig() {
        return ui.optJSONObject("advanced_find_config");
    }

    public String getPlatformName() {
        return ui.optString("platform", "android");
    }

    public String getFindMode() {
        // Alias of getPlatformName, which defaults to "android".
        return getPlatformName();
    }

    public JSONObject getComposeConfig() {
        return ui.optJSONObject("compose_config");
    }

    public JSONObject getFlutterConfig() {
        return ui.optJSONObject("flutter_config");
    }

    public boolean isKeyboardMode() {
        return ui.optBoolean("keyboard_mode");
    }

    public String getBoundsKey() {
        return ui.optString("keyboard_bounds_key");
    }

    public void setTargetView(int targetView) {
        this.targetView = targetView;
    }

    public int getTargetView() {
        return targetView;
    }

    public Rect getCachedRect() {
        return cachedRect;
    }

    public void setCachedRect(Rect rect) {
        this.cachedRect = rect;
    }

    public void setTargetRect(Rect rect) {
        this.targetRect = rect;
    }

    public Rect getTargetRect() {
        return targetRect;
    }

    // Placement

    public String getAnchorSide() {
        // Placement defaults are below the target ("bottom"), centred, with a display ratio of 1.
        return ui.optString("anchor_side", "bottom");
    }

    public String getAlignment() {
        return ui.optString("alignment", "center");
    }

    public double getDisplayRatio() {
        return ui.optDouble("display_ratio", 1);
    }

    public boolean isAddToRootView() {
        return ui.optBoolean("add_to_root_view");
    }

    public boolean isFixedLayout() {
        return ui.optBoolean("fixed_layout");
    }

    // Touch and checks

    public boolean isDismissOnOutsideTouch() {
        // Defaults to true, as does isToastEnabled. The other flags in this group default to
        // false, and the click limit defaults to 0.
        return ui.optBoolean("dismiss_outside_touch", true);
    }

    public int getTargetClickLimit() {
        return ui.optInt("target_click_limit", 0);
    }

    public boolean isCaptureEnabled() {
        return ui.optBoolean("capture");
    }

    public boolean isToastEnabled() {
        return ui.optBoolean("toast", true);
    }

    public boolean isOverflowCheckEnabled() {
        return ui.optBoolean("check_overflow");
    }

    public boolean hasOverflowRule() {
        // Checks presence only, so "overflow": false still counts as a rule.
        return ui.has("overflow");
    }

    public boolean shouldDismissOthers() {
        return ui.optBoolean("dismiss_others");
    }

    // Texts, style and actions

    public String getTitleText() {
        return ui.optString("title");
    }

    public String getBodyText() {
        return ui.optString("body");
    }

    public String getButtonText() {
        return ui.optString("button_text");
    }

    public CoachmarkContent getContent() {
        // A new CoachmarkContent on each call, given null when "content" is missing or not an
        // object.
        return new CoachmarkContent(ui.optJSONObject("content"));
    }

    public JSONObject getStyle() {
        return ui.optJSONObject("style");
    }

    public JSONObject getAnimation() {
        return ui.optJSONObject("animation");
    }

    public boolean isDynamic() {
        return ui.optBoolean("is_dyn");
    }

    public String getDynamicType() {
        return ui.optString("d_type");
    }

    public String getScript() {
        return ui.optString("script");
    }

    /**
     * The actions the nudge's links and target run ("actions": [{"type", "value"}]).
     */
    public ArrayList<ActionItem> getActions() {
        ArrayList<ActionItem> actions = new ArrayList<>();
        JSONArray array = ui.optJSONArray("actions");
        for (int i = 0; array != null && i < array.length(); i++) {
            // optJSONObject gives null for an element that is not an object. That null is still
            // wrapped and added, so the list has one entry per array element.
            actions.add(new ActionItem(array.optJSONObject(i)));
        }
        return actions;
    }

    public ArrayList<ActionData> getButtons() {
        ArrayList<ActionData> buttons = new ArrayList<>();
        JSONArray array = ui.optJSONArray("buttons");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Same one-entry-per-element rule as getActions.
            buttons.add(new ActionData(array.optJSONObject(i)));
        }
        return buttons;
    }

    public ButtonData getPrimaryButton() {
        // A fresh ButtonData on each call, parsed from null when the block is missing.
        ButtonData button = new ButtonData();
        button.parse(ui.optJSONObject("primary_button"));
        return button;
    }

    public ButtonData getSecondaryButton() {
        ButtonData button = new ButtonData();
        button.parse(ui.optJSONObject("secondary_button"));
        return button;
    }

    public boolean hasPrimaryStep() {
        return ui.optJSONObject("primary_step") != null;
    }

    public boolean hasSecondaryStep() {
        return ui.optJSONObject("secondary_step") != null;
    }

    public ScriptAction getPrimaryAction() {
        return action("primary_step");
    }

    public ScriptAction getSecondaryAction() {
        return action("secondary_step");
    }

    public String getPrimaryScript() {
        JSONObject step = ui.optJSONObject("primary_step");
        // Returns the step's "text", not its "script". An absent step gives an empty string.
        return step != null ? step.optString("text") : "";
    }

    public String getSecondaryScript() {
        JSONObject step = ui.optJSONObject("secondary_step");
        return step != null ? step.optString("text") : "";
    }

    // Media of a swipe gesture

    public boolean hasMedia() {
        // An empty or missing "media_url" means no media.
        return !ui.optString("media_url").isEmpty();
    }

    public boolean isMediaDownloaded() {
        return mediaDownloaded;
    }

    /**
     * Downloads the media through CampaignFileDownloader (one file, "media" to its URL).
     */
    public void downloadMedia(DownloadCallback2 callback) {
        DownloadCallback done = new DownloadCallback() {
            @Override
            public void onSuccess() {
                // The flag is set before the caller is told, so isMediaDownloaded is already true
                // inside callback.onSuccess. A failure leaves the flag as it was.
                mediaDownloaded = true;
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        };
        // The download and the callback registration below are both keyed by the nudge id, and the
        // preview flag is passed along.
        CampaignFileDownloader.download(id, Collections.singletonMap("media", ui.optString("media_url")), preview);
        CampaignFileDownloader.registerCallback(id, done);
    }
}
