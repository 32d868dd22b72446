/*
 * A singleton that turns campaign configs into nudges and shows or dismisses them as SDK events
 * arrive. parseConfig fills separate registries by uuid: in-app configs, inline and badge nudges,
 * onboarding sequences, embedded cards with per-view priority queues, and stories. onEvent later
 * looks entries up in these registries when IN_APP, IN_LINE, ONBOARDING, IMMERSIVE and dismiss
 * events name them. Busy flags for each surface, together with ContextEvaluator's
 * action-being-shown flag, keep most nudges from overlapping; setShowing updates both together.
 * init must run before events arrive, because it subscribes to them and sets up the database and
 * the context.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.WindowManager;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.BidiEvents;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachMarkNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.nudges.badge.BadgeNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.coachmark.InlineNudgeManager;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.InAppController;
import com.ixtelin.androidsdk.plugins.realtimeui.stories.StoryWidgetRegistry;
import com.ixtelin.androidsdk.plugins.realtimeui.cache.CacheManager;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.CampaignFileDownloader;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.VideoDownloader;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.WebViewCache;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens both to SDK events and to activity changes; init registers it for both.
 */
public final class UIManager extends ActivityChangeListener implements EventListener {
    static final String TAG = "UIManager";

    /**
     * Guards the show paths (tryShowInApp, showInline, dispatchNudgeList) and canShowNudge. A
     * rotation check and the busy-flag decisions that follow it therefore run together.
     */
    private final Object lock = new Object();
    /**
     * Onboarding sequences by campaign id, ordered by step. parseOnboardingConfig fills them and
     * ONBOARDING events show them.
     */
    private final ConcurrentHashMap<String, ArrayList<BaseNudge>> nudgeLists = new ConcurrentHashMap<>();
    public RtmDatabase database;
    private int appVersion;
    /**
     * inForeground tracks system_events. deferredShow, deferredDismiss and deferredId describe the
     * in-app currently shown, so that navigation and screen events can pass a deferred show or
     * dismiss on to the renderer.
     */
    private boolean inForeground = true, hasReviewApi, deferredShow, deferredDismiss;
    /**
     * The most recent non-empty viewId carried by each clt_events event name.
     */
    private final ConcurrentHashMap<String, String> viewIds = new ConcurrentHashMap<>();
    /**
     * The additional_info for each clt_events event name. Repeated keys build up into arrays, and
     * getAdditionalInfo reads them back.
     */
    private final ConcurrentHashMap<String, JSONObject> additionalInfo = new ConcurrentHashMap<>();
    /**
     * Weak, so the manager does not keep the Context alive. updateRotation reads it and tolerates
     * it being cleared.
     */
    private WeakReference<Context> contextRef = null;
    private BidiEvents bidiEvents;
    /**
     * Integer.MAX_VALUE means no rotation has been sampled yet. The first updateRotation call
     * records the current value without resetting any flags.
     */
    private int lastRotation = Integer.MAX_VALUE;
    private String deferredId, activityName, currentTag;
    private ApxActionCallbacks actionCallbacks = null;
    private OnBeforeShowListener preShowListener;
    private boolean activityBound = false;
    public String source = null;
    private boolean testDevice = false;
    public boolean stickyCardsShown = false;
    /**
     * Per-nudge flags. The IN_LINE handler sets one when it shows an inline or badge.
     */
    private ConcurrentHashMap<String, Boolean> flags = new ConcurrentHashMap<>();

    // Events Dependent data

    private final ConcurrentHashMap<String, BaseNudge> nudges = new ConcurrentHashMap<>();
    /**
     * In-app configs by campaign id, added by addInAppNudge and looked up on IN_APP and PRE_IN_APP
     * events.
     */
    private final ConcurrentHashMap<String, InAppConfig> inAppConfigs = new ConcurrentHashMap<>();
    /**
     * For each widget view id, the campaign ids of non-preview cards, ordered by card priority.
     * getNextEmbedded reads these queues.
     */
    private final HashMap<String, PriorityBlockingQueue<String>> embeddedQueues = new HashMap<>();
    private final ConcurrentHashMap<String, CardConfig> embeddedConfigs = new ConcurrentHashMap<>();
    /**
     * Widget listeners keyed by view id. Card load and remove events and the placeholder events
     * are routed to them.
     */
    private final HashMap<String, WidgetEventListener> stickyHandlers = new HashMap<>();
    private final HashMap<String, Slide2> stories = new HashMap<>();
    /**
     * The meta.attr object of each campaign, merged into every event logged for that campaign.
     */
    private final HashMap<String, JSONObject> attributesByNudge = new HashMap<>();
    // Plugins
    private final InlineNudgeManager inlineRenderer = new InlineNudgeManager();
    /**
     * Busy flags for each surface. canShowNudge checks inAppShowing and inlineShowing but not
     * webInlineShowing.
     */
    private boolean inAppShowing = false;
    private boolean inlineShowing = false;
    private boolean webInlineShowing = false;
    private final InAppController inAppRenderer = new InAppController();
    /**
     * For each campaign, key 0 holds the allowed show count and key 1 the shown count.
     */
    private final ConcurrentHashMap<String, SparseIntArray> shownCounts = new ConcurrentHashMap<>();
    private final StoryWidgetRegistry storiesManager = new StoryWidgetRegistry();

    public String getInlineTag(BaseNudge n) {
        return inlineRenderer.resolveTargetId(n);
    }

    /**
     * Subscribes to every event type handled in onEvent, starts the renderer and story plugins,
     * opens the database and keeps a weak reference to the context. The in-app and inline busy
     * flags start cleared. It must run before config parsing and events, because updateRotation
     * and the DROP and CONFIG_UPDATE branches rely on the context and the database.
     */
    public void init(Context ctx, int appV) {

        appVersion = appV;
        SDKController controller = SDKController.getInstance();

        controller.registerToEvent("IMMERSIVE", this);
        controller.registerToEvent("DROP", this);
        controller.registerToEvent("IN_APP", this);
        controller.registerToEvent("PRE_IN_APP", this);
        controller.registerToEvent("DISMISS_IN_APP", this);
        controller.registerToEvent("IN_LINE", this);
        controller.registerToEvent("ONBOARDING", this);
        controller.registerToEvent("DISMISS_IMMERSIVE", this);

        controller.registerToEvent("CONFIG_UPDATE", this);
        controller.registerToEvent("DISMISS_IN_LINE", this);
        controller.registerToEvent("internal_events", this);
        controller.registerForActivityCallbacks(this);

        // INAPP_REVIEW is subscribed only when the Play review library can be loaded, so review
        // handling runs only when those classes are present.
        try {
            Class.forName("com.google.android.play.core.review.ReviewManager");
            hasReviewApi = true;
        } catch (ClassNotFoundException e) {
            hasReviewApi = false;
        }

        if (hasReviewApi)
            controller.registerToEvent("INAPP_REVIEW", this);

        controller.registerToEvent("system_events", this);
        controller.registerToEvent("clt_events", this);
        controller.registerToEvent("navigation_events", this);
        controller.registerToEvent("scr_events", this);

        // Plugins
        inlineRenderer.registerListeners();
        inAppRenderer.registerCallbacks();
        CacheManager.getInstance().init();
        storiesManager.initialize();

        inAppShowing = false;

        inlineShowing = false;

        database = new RtmDatabase(ctx, "apx_rtm.db");
        contextRef = new WeakReference<>(ctx);

        // This value is read once at init; other methods read the setting again each time they
        // need it.
        testDevice = SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true");
    }

    /**
     * Undoes the subscriptions made in init. Both busy flags are set to true, so canShowNudge
     * returns false and no nudge passes the busy checks afterwards. The evaluator's global flag is
     * cleared.
     */
    void deregisterEvents() {
        SDKController c = SDKController.getInstance();
        c.deregisterFromEvent("DROP", this);
        c.deregisterFromEvent("IN_APP", this);
        c.deregisterFromEvent("PRE_IN_APP", this);
        c.deregisterFromEvent("DISMISS_IN_APP", this);
        c.deregisterFromEvent("DISMISS_IN_LINE", this);
        c.deregisterFromEvent("DISMISS_IMMERSIVE", this);
        c.deregisterFromEvent("IMMERSIVE", this);
        c.deregisterFromEvent("IN_LINE", this);
        c.deregisterFromEvent("ONBOARDING", this);
        c.deregisterFromEvent("system_events", this);
        c.deregisterFromEvent("clt_events", this);
        c.deregisterFromEvent("scr_events", this);
        c.deregisterFromEvent("CONFIG_UPDATE", this);
        c.deregisterFromEvent("internal_events", this);
        c.deregisterFromEvent("navigation_events", this);
        if (hasReviewApi)
            c.deregisterFromEvent("INAPP_REVIEW", this);
        inAppShowing = true;
        inlineShowing = true;
        ContextEvaluator.getInstance().setIsActionBeingShown(false);
        inlineRenderer.unregisterListeners();
        inAppRenderer.unregisterCallbacks();
        storiesManager.unregisterEvents();
    }

    /**
     * Starts fetching the shared UI source when the singleton is first built. fetchSource caches
     * the result in source.
     */
    private UIManager() {
        loadSource("https://unpkg.com/ixtelin-rtm-ui");
    }

    private static UIManager instance;

    /**
     * Built lazily on first access. Each static setter goes through this method, so it may also be
     * what creates the instance.
     */
    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public static void registerOnBeforeShowListener(OnBeforeShowListener c) {
        getInstance().preShowListener = c;
    }

    public static void setApxActionCallbacks(ApxActionCallbacks c) {
        getInstance().setCallbacks(c);
    }

    private void setCallbacks(ApxActionCallbacks c) {
        actionCallbacks = c;
    }

    public void setBidiEvents(BidiEvents events) {
        bidiEvents = events;
    }

    public void removeStickyHandler(String viewId) {
        stickyHandlers.remove(viewId);
    }

    public void putStickyHandler(String viewId, WidgetEventListener handler) {
        stickyHandlers.put(viewId, handler);
    }

    /**
     * Marks the in-app surface busy before handing the config to the renderer. When no current
     * activity is known, the flag is released at once and the reason logged, so the busy state
     * cannot stick with nothing on screen.
     */
    void showInApp(final InAppConfig inApp) {

        setShowing("IN_APP", true);

        Activity activity = ContextEvaluator.getInstance().getCurrentActivity();

        if (activity != null)
            inAppRenderer.showInApp(activity, inApp);
        else {
            setShowing("IN_APP", false);
            if (SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true") && inApp.isPreview()) {
                MessageBanner.showError("The present activity is not identified. Please contact our support team.");
            }
            Logger.e(TAG, "Current activity is null", null);

            RealtimeUtils.logNudgeNotShownWithReason(inApp.getId(), inApp.getName(), "Current activity is null", inApp.getTag());
        }
    }

    public void updateInAppState(String deferredId, Boolean deferredShow) {
        inAppRenderer.processPendingNudge(deferredId, deferredShow);
    }

    /**
     * The whole sequence is reported under the first nudge's id and name. The caller passes only a
     * list with at least one nudge.
     */
    private void showNudgeList(ArrayList<BaseNudge> nudgesToShow) {
        BaseNudge firstNudge = nudgesToShow.get(0);
        dispatchNudgeList(nudgesToShow, firstNudge.getId(), firstNudge.getName());
    }

    /**
     * Tags the event as a campaign event through metaInfo, the same tagging logNudgeEvent uses.
     */
    public void logInternalEvent(String event, Attributes attributes) {

        JSONObject metaInfo = new JSONObject();
        try {
            metaInfo.put("apx_nudge_type", "campaign_event");
        } catch (JSONException e) {
            Logger.debug(TAG, "Failed to put nudge type for " + event + "as campaign event due to " + e.getMessage());
        }

        SDKController.getInstance().logInternalEvent(event, attributes, metaInfo);
    }

    private void dispatchNudgeList(ArrayList<BaseNudge> nudgesToShow, final String campaignId, final String messageName) {
        int size = nudgesToShow.size();

        if (size == 0) {
            return;
        }

        synchronized (lock) {

            // Rotation is checked first, so a change of orientation frees stale busy flags before
            // the sequence is handed to the renderer.
            updateRotation();

            inlineRenderer.showNudgeSequence(nudgesToShow, campaignId, messageName);
        }
    }

    /**
     * Builds each target path as the files directory, then FONT_PATH_PREFIX, then the name plus
     * ".ttf". A download starts only when that file is absent, so fonts already on disk are
     * reused. A failure on one entry is logged and the loop goes on to the next font.
     */
    private void downloadFonts(JSONArray fonts) {
        StringBuilder fontPath = new StringBuilder();
        fontPath.append(SDKController.getInstance().getFilesDirPath());
        fontPath.append(FontPaths.FONT_PATH_PREFIX);

        for (int i = 0; i < fonts.length(); i++) {
            // A non-object entry gives null here. The exception that follows is caught below and
            // only that entry is skipped.
            JSONObject font = fonts.optJSONObject(i);
            try {
                String name = font.optString("name");
                String url = font.optString("url");
                String filePath = fontPath + name + ".ttf";
                File f = new File(filePath);

                if (!f.exists()) {
                    Logger.debug(TAG, "Downloading font file: " + name);
                    RealtimeUtils.downloadFont(url, filePath, null);
                }

            } catch (Exception ex) {
                Logger.e(TAG, "Failed to download font file", null);
            }
        }
    }


    /**
     * When source is already cached, the listener is called back at once on the calling thread.
     * Otherwise url is fetched and a 200 body is cached. Because source is a single field, the
     * first successful fetch is returned for every later url. A 200 response with an empty body
     * calls nothing back, and any other code calls back with (null, true).
     */
    public synchronized void fetchSource(String url, ExecutionListener callbackListener) {
        if (source != null && source.length() > 0) {
            if (callbackListener != null)
                callbackListener.onAfterExecute(source, false);
            return;
        }

        SDKController.getInstance().getDataFromServer(url, response -> {
            if (response.getCode() == 200) {
                source = response.getResponseString();

                if (source != null && source.length() > 0) {
                    if (callbackListener != null)
                        callbackListener.onAfterExecute(source, false);
                }
            } else {
                Logger.e(TAG, "Failed get source", null);
                if (callbackListener != null)
                    callbackListener.onAfterExecute(null, true);
            }
        });
    }

    /**
     * Runs on the main thread. isInApp is true only for inapp_shown on a show or inapp_dismissed
     * on a dismiss, so any other name, including the inline ones, is reported with type "inline".
     * Exceptions from the host callbacks are logged and not rethrown.
     */
    private void notifyActionCallback(final boolean show, final String type, final String id, final String name) {
        final SDKController controller = SDKController.getInstance();
        controller.dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean isInApp = type.equals(show ? "inapp_shown" : "inapp_dismissed");
                    if (actionCallbacks != null) {
                        final String messageType = isInApp ? "in-app" : "inline";
                        Bundle b = new Bundle();
                        b.putString("type", messageType);
                        b.putString("id", id);
                        b.putString("name", name);
                        if (show)
                            actionCallbacks.onAfterShowAction(b);
                        else
                            actionCallbacks.onAfterDismissAction(b);
                    }
                } catch (Exception e) {
                    controller.logException("tCbk", e);
                }
            }
        }, 0);
    }

    /**
     * Adds the id, the message name, the campaign's stored meta.attr and, for known inline nudges,
     * the display_type to the caller's Attributes object, changing it in place. It then logs the
     * event as a campaign event. Host callbacks are notified only for the four shown and dismissed
     * event names.
     */
    private void logNudgeEvent(String eventName, String id, String name, Attributes additionalInfo) {
        additionalInfo.putAttribute("id", id);
        additionalInfo.putAttribute("message_name", name);
        if (attributesByNudge.get(id) != null) {
            additionalInfo.putAttributes(attributesByNudge.get(id));
        }
        if (nudges.containsKey(id)) {
            additionalInfo.putAttribute("display_type", nudges.get(id).getDisplayType());
        }

        JSONObject metaInfo = new JSONObject();
        try {
            metaInfo.put("apx_nudge_type", "campaign_event");
        } catch (JSONException e) {
            Logger.debug(TAG, "Failed to put nudge type for " + eventName + "as campaign event due to " + e.getMessage());
        }

        SDKController.getInstance().logIxtelinAppEvent(eventName, additionalInfo, metaInfo);

        final boolean isShowEvent = eventName.equals("inapp_shown") || eventName.equals("inline_shown");

        final boolean isDismissEvent = eventName.equals("inapp_dismissed") || eventName.equals("inline_dismissed");


        if (isShowEvent)
            notifyActionCallback(true, eventName, id, name);
        if (isDismissEvent)
            notifyActionCallback(false, eventName, id, name);

    }

    /**
     * Returns true when the item was registered and false when it was rejected. Missing required
     * fields throw JSONException back to parseConfig: _id, terminate_info with auto_dismiss and
     * duration, meta and ui. An item counts as persistent when it is not published, and as a
     * preview when "preview" is set.
     */
    private boolean parseConfigItem(String nudgeType, final String messageName, JSONObject itemConfig, String tag) throws JSONException {
        String id = itemConfig.getString("_id");
        boolean isPreview = itemConfig.optBoolean("preview", false);
        boolean isPersistent = !itemConfig.optBoolean("published", false);
        long duration;
        long countdownDuration = 0L;
        boolean timeBasedDismissEnabled = false;
        boolean countdownEnabled = false;
        boolean autoDismiss;

        JSONObject termInfo = itemConfig.getJSONObject("terminate_info");
        autoDismiss = termInfo.getBoolean("auto_dismiss");
        duration = termInfo.getLong("duration");

        // Time-based settings override the duration. "auto_dismiss" uses duration_seconds * 1000.
        // "countdown" adds up days, hours, minutes and seconds: for example 1 day, 2 hours, 0
        // minutes and 30 seconds gives 86400000 + 7200000 + 30000 = 93630000 ms. Only stories use
        // the countdown.
        if (termInfo.optBoolean("enable_time_based", false)) {
            JSONObject timeBasedConfig = termInfo.optJSONObject("time_based");

            if (timeBasedConfig != null) {
                timeBasedDismissEnabled = timeBasedConfig.optString("type").equals("auto_dismiss");
                countdownEnabled = timeBasedConfig.optString("type").equals("countdown");

                if (timeBasedDismissEnabled) {
                    duration = timeBasedConfig.optInt("duration_seconds") * 1000L;
                } else if (countdownEnabled) {
                    long days = timeBasedConfig.optInt("days");
                    long hours = timeBasedConfig.optInt("hours");
                    long minutes = timeBasedConfig.optInt("minutes");
                    long seconds = timeBasedConfig.optInt("duration_seconds");

                    countdownDuration = TimeUnit.DAYS.toMillis(days) +
                            TimeUnit.HOURS.toMillis(hours) +
                            TimeUnit.MINUTES.toMillis(minutes) +
                            TimeUnit.SECONDS.toMillis(seconds);
                }
            }
        }

        int targetView = 0;
        boolean enableTouch = termInfo.optBoolean("enable_touch");
        JSONObject touchConfig = termInfo.optJSONObject("touch");

        // target_view is read only when touch dismissal is enabled; otherwise it stays 0. Only
        // badges use it.
        if (enableTouch) {
            targetView = touchConfig.optInt("target_view", 0);
        }

        JSONObject meta = itemConfig.getJSONObject("meta");

        JSONObject frequency = itemConfig.optJSONObject("frequency");

        int count = 1;

        if (frequency != null) {
            count = frequency.optInt("count", 1);
        }

        // Key 0 is the allowed count from frequency, defaulting to 1. Key 1 is the count the
        // evaluator has already recorded for this id. Parsing the same id again overwrites both.
        SparseIntArray countArray = new SparseIntArray();
        countArray.put(0, count);  //total count
        countArray.put(1, ContextEvaluator.getInstance().getShownCountForUuid(id, false));
        //shown count

        shownCounts.put(id, countArray);

        JSONObject ui = itemConfig.getJSONObject("ui");
        // apx_priority wins over prio. With neither, Integer.MAX_VALUE ranks the item last among
        // cards.
        int prio = itemConfig.optInt("apx_priority", itemConfig.optInt("prio", Integer.MAX_VALUE));
        int minimumVersion = ui.optInt("min_version", -1);
        // A min_version of 0 or less, or none at all (-1), disables the check. For example,
        // min_version 40 with appVersion 38 rejects the item.
        if (minimumVersion > 0 && appVersion < minimumVersion) {
            Logger.e(TAG, "Minimum version check failed", null);
            return false;
        }

        JSONArray preCSV = itemConfig.optJSONArray("pre_cs");
        boolean hasPreCSV = preCSV != null && preCSV.length() > 0;
        final String displayType = ui.optString("display_type");

        switch (nudgeType) {
            case "IN_APP":
                // addInAppNudge returns true when parsing fails, and this branch then returns
                // false. On success control falls through to the final return true.
                if (addInAppNudge(messageName, tag, id, isPreview, isPersistent, autoDismiss, duration, ui, hasPreCSV))
                    return false;
                break;
            case "IN_LINE": {
                final String configType = meta.optString("config_type");
                final boolean isWebview = ui.optBoolean("is_wv", false);

                // Coach marks that are not auto-dismissed get duration -1. Web coach marks also
                // keep the raw ui config and start loading the shared source.
                if (displayType.equals("coach_mark_v2")) {
                    // Coach mark
                    CoachMarkNudge mark = new CoachMarkNudge();
                    mark.setPreview(isPreview);
                    mark.setPersistent(isPersistent);
                    mark.setTag(tag);
                    if (mark.parse(ui, id, messageName)) {
                        if (autoDismiss) {
                            mark.setDuration(duration);
                        } else {
                            mark.setDuration(-1L);
                        }
                        if (configType.equals("walkthrough")) {
                            mark.markAsWalkthrough();
                        }

                        mark.setWebInline(isWebview);

                        if (isWebview) {
                            mark.setUiConfig(ui);
                            mark.setWebViewTag(ui.getString("wv_tag"));
                            loadSource(ui.getString("url"));
                        }

                        nudges.put(id, mark);
                        return true;
                    }
                } else if (displayType.equals("badge")) {
                    BadgeNudge bn = new BadgeNudge();
                    bn.setTag(tag);
                    // Badges keep the duration when either auto-dismiss or time-based dismissal is
                    // on; otherwise the duration is -1.
                    bn.setDuration((autoDismiss || timeBasedDismissEnabled) ? duration : -1L);
                    bn.setPreview(isPreview);
                    bn.setPersistent(isPersistent);
                    bn.setTargetView(targetView);
                    if (bn.parse(ui, id, messageName)) {
                        nudges.put(id, bn);
                        return true;
                    }
                } else {
                    // Inline
                    BaseNudge nudge = new BaseNudge();
                    nudge.setTag(tag);
                    nudge.setPreview(isPreview);
                    nudge.setPersistent(isPersistent);

                    // Web inlines skip parse and are built straight from the ui object. Retry
                    // count defaults to 5 and element find interval to 1000. Their title and text
                    // fields may be fetched from a server before display.
                    if (isWebview) {
                        nudge.setId(id);
                        nudge.setName(messageName);
                        nudge.setDuration(autoDismiss ? duration : -1L);
                        nudge.setActivity(ui.optString("activity"));
                        if (configType.equals("walkthrough")) {
                            nudge.markAsWalkthrough(); // walkthrough
                        }

                        nudge.setWebInline(true); //web inline
                        nudge.setUiConfig(ui);

                        nudge.setWebViewTag(ui.getString("wv_tag"));

                        nudge.setViewType("t");
                        nudge.resetState();

                        nudge.setRetryCount(ui.optInt("retry_count", 5));

                        nudge.setFindInterval(ui.optInt("element_find_interval", 1000));

                        String titlePath = "title_config";
                        String textPath = "text_config";

                        // A "new-inline" layout keeps its text under title and description instead
                        // of title_config and text_config.
                        boolean isNewInline = "new-inline".equals(ui.optString("display_type"));

                        if (isNewInline) {
                            titlePath = "title";
                            textPath = "description";
                        }

                        try {
                            JSONObject title = ui.optJSONObject(titlePath);
                            JSONObject text = ui.optJSONObject(textPath);
                            if (title != null) {
                                // Fields with d_type "a" are resolved through
                                // RealtimeUtils.resolveTextFromServer. A failure here is only
                                // logged, and the nudge is still registered below.
                                if ("a".equals(title.optString("d_type", ""))) {
                                    RealtimeUtils.resolveTextFromServer(title, "text");
                                }
                            }

                            if (text != null) {
                                if ("a".equals(text.optString("d_type", ""))) {
                                    RealtimeUtils.resolveTextFromServer(text, "text");
                                }
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "Failed to resolve dynamic api in web inline", null);
                        }

                        loadSource(ui.getString("url"));
                    } else {
                        if (!nudge.parse(ui, id, messageName))
                            break;

                        nudge.setDuration(autoDismiss ? duration : -1L);

                        if (configType.equals("walkthrough")) {
                            nudge.markAsWalkthrough(); // walkthrough
                        }

                        nudge.setWebInline(false); //web inline
                    }

                    nudges.put(id, nudge);
                    return true;
                }
            }
            break;
            case "IMMERSIVE":

                // currentTag is set just before addEmbeddedNudge because that method reads it to
                // tag the card.
                if (displayType.equals("cards")) {
                    currentTag = tag;
                    return addEmbeddedNudge(ui, id, messageName, isPreview, isPersistent, prio);
                } else if (displayType.equals("stories")) {
                    Slide2 s = new Slide2();
                    if (s.parse(id, messageName, ui, isPreview)) {
                        // Story files are downloaded only when downloads are enabled and the list
                        // is not empty. The story is registered only when parse succeeds.
                        if (s.isDownloadEnabled() && s.getDownloadFiles().size() > 0) {
                            CampaignFileDownloader.download(id, s.getDownloadFiles(), isPreview);
                        }

                        s.setTag(tag);
                        s.setCountdownDuration(countdownDuration);
                        s.setCountdownEnabled(countdownEnabled);
                        stories.put(id, s);
                        loadSource(ui.getString("url"));
                    }
                }
                break;
            // Any other meta type is rejected without being registered.
            default:
                return false;
        }
        return true;
    }

    /**
     * Rejects an id that is already registered. Steps are sorted by "step", and each must be an
     * inline that meets min_version; any failure removes the partial list and returns false.
     * Positions follow sort order from 1, so steps 3, 1 and 7 become positions 1, 2 and 3. An
     * empty uis array registers nothing and returns false.
     */
    private boolean parseOnboardingConfig(String id, String messageName, JSONObject itemConfig, String tag) throws JSONException {

        if (nudgeLists.containsKey(id)) {
            Logger.e(TAG, "Config with same ID already exists", null);
            return false;
        }

        JSONObject termInfo = itemConfig.getJSONObject("terminate_info");
        boolean autoDismiss = termInfo.getBoolean("auto_dismiss");
        long duration = termInfo.getLong("duration");
        JSONArray uis = itemConfig.getJSONArray("uis");
        int size = uis.length();
        if (size > 0) {
            ArrayList<JSONObject> nudgeConfigs = new ArrayList<>();
            for (int i = 0; i < size; i++)
                nudgeConfigs.add(uis.getJSONObject(i));

            Collections.sort(nudgeConfigs, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    return Integer.compare(o1.optInt("step"), o2.optInt("step"));
                }
            });


            ArrayList<BaseNudge> nudges = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject nudgeConfig = nudgeConfigs.get(i);

                int minimumVersion = nudgeConfig.optInt("min_version", -1);
                if (minimumVersion > 0 && appVersion < minimumVersion) {
                    Logger.e(TAG, "Minimum version check failed", null);
                    nudgeLists.remove(id);
                    return false;
                }

                String displayType = nudgeConfig.getString("display_type");
                if (!displayType.equals("inline")) {
                    Logger.e(TAG, "Other types are not allowed", null);
                    nudgeLists.remove(id);
                    return false;
                }
                BaseNudge nudge = new BaseNudge();
                nudge.setStep(i + 1);
                if (nudge.parse(nudgeConfig, id, messageName)) {
                    nudge.setTag(tag);
                    nudge.setOnboarding(true);
                    nudge.setPosition(i + 1);
                    nudge.setDuration(autoDismiss ? duration : -1L);
                    nudges.add(nudge);
                    // The list is stored after each step, so the id exists as soon as one step has
                    // parsed. A later failure removes it again.
                    nudgeLists.put(id, nudges);
                } else {
                    Logger.e(TAG, "Failed to parse config item: " + id, null);
                    nudgeLists.remove(id);
                    return false;
                }
            }
        }
        return size > 0;
    }


    /**
     * Once the shown count reaches the total, for example 1 of 1, the downloaded marker is cleared
     * and files named with prefix + uuid are deleted. An id with no counts reads 0 >= 0, so it is
     * reset too.
     */
    public void resetIfDownloaded(String uuid, String prefix) {
        int shown = getCount(uuid, 1);
        int total = getCount(uuid, 0);

        if (shown >= total) {
            SDKController.getInstance().putString("apx_" + uuid + "_via_is_downloaded", "false");
            deleteFiles(uuid, prefix);
        }
    }

    /**
     * The type argument selects the slot: 0 reads the allowed total and 1 the shown count. Unknown
     * ids and missing slots read 0.
     */
    private int getCount(String uuid, int type) {
        int count = 0;
        if (shownCounts.containsKey(uuid)) {
            SparseIntArray value = shownCounts.get(uuid);
            if (value != null)
                //0 for total count, 1 for shown count
                count = value.get(type, 0);
        }
        return count;
    }

    /**
     * Restores the original HTML first because ScriptListener writes script results into the
     * config. Without this, a second show would find its placeholders already replaced by old
     * values.
     */
    private void scheduleInAppShow(final InAppConfig inApp) {
        inApp.setHtml(inApp.getOriginalHtml());
        final ShowRunnable runnable = new ShowRunnable(this, inApp);
        SDKController.getInstance().dispatchToMainThread(runnable, inApp.getDelay());
    }

    /**
     * A nudge that should show at once is posted to the main thread with its pending state cleared
     * and its state reset. Any other nudge goes to the renderer's scheduler.
     */
    private void showInline(final BaseNudge nudge) {
        synchronized (lock) {
            updateRotation();
            if (nudge.shouldShowImmediately()) {
                SDKController.getInstance().dispatchToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            nudge.setPending(false);
                            nudge.resetState();
                            inlineRenderer.showNudge(nudge);
                        } catch (Exception e) {
                            Logger.e(TAG, e.getMessage(), null);
                        }

                    }
                }, 0);
            } else {
                inlineRenderer.scheduleNudge(nudge);
            }
        }
    }

    public void logEvent(String eventType, String uuid, String name) {
        // A fresh Attributes object is used because logNudgeEvent writes into the object it is
        // given.
        logNudgeEvent(eventType, uuid, name, new Attributes());
    }

    public void logStepEvent(String eventType, String uuid, String name, int step) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("step", step);
        logNudgeEvent(eventType, uuid, name, attributes);
    }

    public void logEventWithAttributes(String eventType, String uuid, String name, Attributes attributes) {
        logNudgeEvent(eventType, uuid, name, attributes);
    }

    public void logTypeEvent(String eventType, String uuid, String name, String type) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("type", type);
        logNudgeEvent(eventType, uuid, name, attributes);
    }

    public void logGestureEvent(String eventType, String uuid, String name, String gestureType) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("gesture_type", gestureType);
        logNudgeEvent(eventType, uuid, name, attributes);
    }

    /**
     * Events for a view id with no registered handler are silently dropped.
     */
    public void sendToHandler(String viewId, String eventName, HashMap<String, Object> data) {
        if (stickyHandlers.containsKey(viewId) && stickyHandlers.get(viewId) != null) {
            stickyHandlers.get(viewId).onWidgetEvent(eventName, data);
        }
    }

    /**
     * A known nudge id dismisses the other nudges on that activity. Any other id, or null, is
     * handled as a screen change.
     */
    public void removeMessage(final String activity, String id) {
        if (id != null && nudges.containsKey(id)) {
            inlineRenderer.dismissOtherNudges(activity, id);
        } else inlineRenderer.onScreenChanged();
    }

    /**
     * The evaluator's global flag is set to the same value for every type. Releasing any one
     * surface therefore also releases the global gate. An unknown type changes only the global
     * flag.
     */
    public void setShowing(String type, boolean showing) {
        ContextEvaluator.getInstance().setIsActionBeingShown(showing);
        switch (type) {
            case "IN_APP":
                inAppShowing = showing;
                break;
            case "IN_LINE":
                inlineShowing = showing;
                break;
            case "WEB_INLINE":
                webInlineShowing = showing;
                break;
        }
    }


    /**
     * A nudge may show only when neither the global flag nor the in-app or inline flag is set.
     * Badges skip this check in onEvent.
     */
    public boolean canShowNudge() {
        synchronized (lock) {
            return !ContextEvaluator.getInstance().isActionBeingShown() && !inAppShowing && !inlineShowing;
        }
    }

    /**
     * For a value that has built up into an array, the last and most recent entry is returned. For
     * example, after two events carrying page "a" then "b", the result is "b". Missing keys, empty
     * arrays and JSON errors give null.
     */
    public String getAdditionalInfo(String key, String query) {
        if (additionalInfo.containsKey(key)) {
            JSONObject info = additionalInfo.get(key);
            try {
                if (info != null && info.has(query)) {
                    Object val = info.get(query);
                    if (val instanceof JSONArray) {
                        JSONArray events = (JSONArray) val;
                        if (events.length() > 0) {
                            return events.getString(events.length() - 1);
                        }
                    } else {
                        return info.getString(query);
                    }
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public void setNudgeFlag(String uuid, boolean status) {
        flags.put(uuid, status);
    }

    public boolean isFlagSet(String uuid) {
        if (flags.containsKey(uuid)) {
            return Boolean.TRUE.equals(flags.get(uuid));
        }
        return false;
    }

    public String getViewId(String screen) {
        return viewIds.get(screen);
    }

    /**
     * Clears only the screen data gathered from clt_events; the nudge registries are left as they
     * are.
     */
    public void clearCaches() {
        additionalInfo.clear();
        viewIds.clear();
    }

    /**
     * Deletes each file in the top level of the app files directory whose name starts with prefix
     * followed by uuid. If the listing fails, nothing is deleted.
     */
    public void deleteFiles(String uuid, String prefix) {
        String path = SDKController.getInstance().getFilesDirPath();
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files == null)
            return;

        for (File file : files) {
            String name = file.getName();
            if (name.startsWith(prefix + uuid)) {
                file.delete();
            }
        }
    }

    public BidiEvents getBidiEvents() {
        return bidiEvents;
    }

    public CardConfig getEmbedded(String uuid) {
        if (embeddedConfigs.containsKey(uuid)) {
            return embeddedConfigs.get(uuid);
        }
        return null;
    }

    /**
     * An embedded card needs an activity name. Preview cards are marked skippable and kept out of
     * the priority queues, so they are only shown through IMMERSIVE events. Other cards are
     * removed and then added again, so parsing the same id twice leaves one entry in its view's
     * queue. Returns true once the card is stored, whatever happens with its downloads.
     */
    public boolean addEmbeddedNudge(JSONObject uiConfig, String id, String name, boolean preview, boolean persistent, int priority) {
        if (uiConfig.optString("activity").isEmpty()) {
            Logger.e(TAG, "Activity name is not configured for embedded message", null);
            return false;
        }

        CardConfig cardConfig = new CardConfig();
        cardConfig.parseFromJson(uiConfig, id, name);
        cardConfig.setSkippable(preview);
        cardConfig.setPersistent(persistent);
        cardConfig.setMessage(currentTag);
        embeddedConfigs.put(id, cardConfig);


        if (!preview) {
            cardConfig.setPriority(priority);

            PriorityBlockingQueue<String> queue = null;
            String viewId = cardConfig.getViewId();

            if (embeddedQueues.containsKey(viewId)) {
                queue = embeddedQueues.get(viewId);
            }
            if (queue == null) {
                // A lower priority value ranks first; for example, priorities 2 and 5 give 2 - 5 <
                // 0, so 2 comes first. Ids whose config has gone compare as equal.
                queue = new PriorityBlockingQueue<>(2, (a, b) -> {
                    if (getEmbedded(a) == null || getEmbedded(b) == null) return 0;

                    return getEmbedded(a).getPriority() - getEmbedded(b).getPriority();
                });
            }
            queue.remove(id);
            queue.add(id);
            embeddedQueues.put(cardConfig.getViewId(), queue);
        }

        // Cards with no files are marked downloaded at once, so nothing waits on a download for
        // them.
        if (cardConfig.isDownloadEnabled() && cardConfig.getDownloadFiles().size() != 0) {
            CampaignFileDownloader.download(id, cardConfig.getDownloadFiles(), preview);
        } else {
            CampaignFileDownloader.markDownloaded(id);
            Logger.debug(TAG, "No files are present to download for campaign " + id);
        }

        // Cached web views are created on the main thread, and only for non-preview cards.
        if (!preview && cardConfig.isCacheEnabled()) {
            SDKController.getInstance().dispatchToMainThread(() -> WebViewCache.createView(cardConfig), 0L);
        }
        // A card that is already ready is sent to its widget's handler straight away as a load
        // event.
        if (cardConfig.isReady()) {
            HashMap<String, Object> map = new HashMap<>();

            map.put("config", cardConfig);
            sendToHandler(cardConfig.getViewId(), "load", map);
        }

        return true;
    }

    /**
     * An unknown id first gets a 0/0 entry, so its allowed count stays 0 while the shown count
     * goes up.
     */
    public void incrementShownCount(String uuid) {
        SparseIntArray sparseIntArray = null;
        if (shownCounts.containsKey(uuid)) {
            sparseIntArray = shownCounts.get(uuid);
        }

        if (sparseIntArray == null) {
            sparseIntArray = new SparseIntArray();
            sparseIntArray.put(0, 0);
            sparseIntArray.put(1, 0);
        }

        int count = sparseIntArray.get(1, 0);
        sparseIntArray.put(1, count + 1);
        shownCounts.put(uuid, sparseIntArray);
    }

    public Activity getCurrentActivity() {
        return inlineRenderer.getCurrentActivity();
    }

    /**
     * When the last screen event was bound to an activity, the stored screen name is dropped on
     * any resume. Other names stay until the next scr_events.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (activityBound) {
            activityName = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Dispatches on the event type. Most branches look up the event's uuid in the registries
     * filled by parseConfig and log an error when it is unknown. A JSON error ends the handling of
     * that event.
     */
    @Override
    public void onEvent(final BaseIxtelinEvent ixtelinEvent) {

        try {
            JSONObject jData = ixtelinEvent.getJSONData();
            switch (ixtelinEvent.getEventType()) {

                case "scr_events": {
                    // current screen changed
                    activityName = ixtelinEvent.getEventName();
                    activityBound = jData.optBoolean("is_activity_bound", false);

                    // A screen change while an in-app with deferred dismissal is on screen asks
                    // the renderer to dismiss it.
                    if (inAppShowing && deferredDismiss) {
                        updateInAppState(deferredId, false);
                    }
                    break;
                }
                case "DROP":
                    String dropAppId = jData.getString("uuid");
                    SparseIntArray sparseIntArray = null;
                    if (shownCounts.containsKey(dropAppId)) {
                        sparseIntArray = shownCounts.get(dropAppId);
                    }

                    if (sparseIntArray == null) {
                        sparseIntArray = new SparseIntArray();
                        sparseIntArray.put(0, 0);
                        sparseIntArray.put(1, 0);
                    }

                    int shownCounts = sparseIntArray.get(0, 0);
                    sparseIntArray.put(1, shownCounts + 1);
                    this.shownCounts.put(dropAppId, sparseIntArray);

                    // Removes the campaign's story rows and its download markers, along with files
                    // stored under both of its name prefixes.
                    if (database != null) {
                        database.delete("stories", "uuid = ? ", new String[]{dropAppId});
                    }

                    resetIfDownloaded(dropAppId, "apx_via_");
                    resetIfDownloaded(dropAppId, "apx_");
                    deleteFiles(dropAppId, "apx_");
                    CampaignFileDownloader.clearDownloaded(dropAppId);
                    break;
                case "IN_APP":
                    String appId = jData.getString("uuid");
                    if (inAppConfigs.containsKey(appId)) {
                        // The busy check runs before the in-app is marked busy, so a second IN_APP
                        // that arrives while another nudge is showing is dropped and logged.
                        if (!canShowNudge()) {
                            boolean testDeviceAdded = SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true");
                            InAppConfig config = inAppConfigs.get(appId);
                            if (config != null && testDeviceAdded && config.isPreview()) {
                                MessageBanner.showError("A nudge is already being shown. We can't render another one.");
                            }
                            Logger.e(TAG, "A helper message is already being shown", null);
                            if (config != null)
                                RealtimeUtils.logNudgeNotShownWithReason(appId, config.getName(), "An action already being shown", config.getTag());
                            return;
                        }

                        setShowing("IN_APP", true);
                        if (inAppConfigs.get(appId) != null) {
                            // The deferred flags and deferredId are taken from the config about to
                            // be shown, for the navigation and screen handlers to read later.
                            deferredShow = inAppConfigs.get(appId).isDeferredShow();
                            deferredDismiss = inAppConfigs.get(appId).isDeferredDismiss();
                            deferredId = appId;
                        } else
                            deferredShow = deferredDismiss = false;
                        tryShowInApp(inAppConfigs.get(appId));

                    } else {
                        Logger.e(TAG, "Failed to find the Message with id: " + appId, null);
                    }
                    break;
                case "IN_LINE":
                    String id2 = jData.getString("uuid");
                    // A result of 1 is treated as already terminated, and the event is ignored.
                    if (ContextEvaluator.getInstance().isTerminated(id2) == 1) {
                        Logger.debug(TAG, "This nudge have been already terminated with id: " + id2);
                        return;
                    }
                    if (nudges.containsKey(id2)) {
                        BaseNudge nudge = nudges.get(id2);
                        if (nudge == null) {
                            return;
                        }
                        // Badges skip the busy check and do not set the global gate. A badge may
                        // dismiss the other nudges on the current activity, while an ordinary
                        // inline marks the global gate busy.
                        if (!(nudge.getDisplayType().equals("badge") || canShowNudge())) {
                            Logger.e(TAG, "A helper message is already being shown", null);
                            RealtimeUtils.logNudgeNotShownWithReason(nudge.getId(), nudge.getName(), "An action already being shown", nudge.getTag());
                        } else {
                            if (nudge.getDisplayType().equals("badge")) {
                                Activity current = getCurrentActivity();
                                if (nudge.shouldDismissOthers() && current != null)
                                    inlineRenderer.dismissOtherNudges(current.getLocalClassName(), id2);
                            } else
                                ContextEvaluator.getInstance().setIsActionBeingShown(true);

                            setNudgeFlag(id2, true);
                            showInline(nudge);
                        }
                    } else {
                        Logger.e(TAG, "Failed to find the Message with id: " + id2, null);
                    }
                    break;
                case "ONBOARDING": {
                    String id = jData.getString("uuid");
                    if (nudgeLists.containsKey(id)) {
                        ArrayList<BaseNudge> list = nudgeLists.get(id);
                        if (list != null && list.size() >= 1) {
                            BaseNudge first = list.get(0);
                            if (!canShowNudge()) {
                                Logger.e(TAG, "A helper message is already being shown", null);
                                if (first != null) {
                                    RealtimeUtils.logNudgeNotShownWithReason(first.getId(), first.getName(), "An action already being shown", first.getTag());
                                }
                                return;
                            }
                            // The global gate is marked before the sequence is handed off, so
                            // other nudges wait while the onboarding runs.
                            ContextEvaluator.getInstance().setIsActionBeingShown(true);
                            showNudgeList(list);
                        }
                    } else {
                        Logger.e(TAG, "Failed to find the Message with id: " + id, null);
                    }
                    break;
                }
                case "IMMERSIVE": {
                    String id = jData.getString("uuid");
                    if (embeddedConfigs.containsKey(id)) {
                        CardConfig config = embeddedConfigs.get(id);
                        if (config == null) {
                            Logger.debug(TAG, "Config is null for campaign id " + id);
                            return;
                        }
                        // The card is marked ready before loading, so getNextEmbedded can pick it
                        // later. Skippable (preview) cards are removed after this one load.
                        config.setReady(true);
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("config", config);

                        if (config.isSkippable()) {
                            embeddedConfigs.remove(id);
                        }

                        sendToHandler(config.getViewId(), "load", data);
                    } else if (stories.containsKey(id)) {

                        Slide2 story = stories.get(id);
                        if (story != null) {
                            // Grouped stories are marked viewed, and the other stories in their
                            // group are hidden. Ungrouped stories are marked triggered, and their
                            // context is set as satisfied with its trigger conditions removed, so
                            // they are not triggered again.
                            if (story.isGrouped()) {
                                storiesManager.markStoryViewed(id);
                            } else story.setTriggered(true);
                            storiesManager.showStory(story);
                            if (!story.isGrouped()) {
                                ApxUtils.setAsContextSatisfied(id);
                                ContextEvaluator.getInstance().removeTriggerConditions(id);
                            } else {
                                storiesManager.hideOthers(story.getGroupId());
                            }
                        }

                    } else {
                        Logger.e(TAG, "Failed to find the Message with id: " + id, null);
                    }
                    break;
                }
                case "CONFIG_UPDATE": {
                    String uuid = jData.getString("uuid");
                    // An updated campaign loses its download marker and its stored story rows, so
                    // it is fetched and stored again.
                    CampaignFileDownloader.clearDownloaded(uuid);

                    if (database != null) {
                        database.delete("stories", "uuid = ? ", new String[]{uuid});
                    }
                    break;
                }
                case "DISMISS_IN_LINE": {
                    String dismissVia = jData.getString("uuid");
                    Activity current = getCurrentActivity();
                    if (dismissVia != null && nudges.containsKey(dismissVia) && current != null) {
                        inlineRenderer.dismissOtherNudges(current.getLocalClassName(), dismissVia);
                    }
                    break;
                }
                case "DISMISS_IN_APP": {
                    String id = jData.getString("uuid");
                    // A dismiss is passed to the renderer only while an in-app is marked as
                    // showing.
                    if (inAppShowing) {
                        updateInAppState(id, false);
                    }
                    break;
                }
                case "DISMISS_IMMERSIVE": {
                    String id = jData.getString("uuid");
                    if (embeddedConfigs.containsKey(id)) {
                        CardConfig config = embeddedConfigs.get(id);
                        if (config == null) return;
                        // A terminated card is skipped by getNextEmbedded, and its widget is told
                        // to remove it.
                        config.setTerminated(true);
                        if (stickyHandlers.containsKey(config.getViewId())) {
                            WidgetEventListener handler = stickyHandlers.get(config.getViewId());
                            if (handler != null) {
                                handler.onWidgetEvent("remove", null);
                            }
                        }
                    } else if (stories.containsKey(id)) {
                        storiesManager.markStoryViewed(id);
                    } else {
                        Logger.e(TAG, "Failed to find the Message with id: " + id, null);
                    }
                    break;
                }
                case "clt_events": {
                    JSONObject info = ixtelinEvent.getJSONData().optJSONObject("additional_info");
                    if (info != null) {
                        String eventName = ixtelinEvent.getEventName();
                        String viewId = info.optString("viewId");
                        if (!TextUtils.isEmpty(viewId)) viewIds.put(eventName, viewId);

                        // A key that repeats across events for the same name becomes an array
                        // through accumulate, oldest value first. The first event for a name is
                        // stored as it arrives.
                        if (additionalInfo.containsKey(eventName)) {
                            JSONObject cachedInfo = additionalInfo.get(eventName);
                            if (cachedInfo == null) cachedInfo = new JSONObject();
                            Iterator<String> keys = info.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                cachedInfo.accumulate(key, info.get(key));
                            }

                            info = cachedInfo;
                        }
                        additionalInfo.put(eventName, info);
                    }

                    break;
                }
                case "internal_events": {

                    if (ixtelinEvent.getEventName().equals("update_flag")) {
                        // update_flag sets only the web-inline flag, but setShowing also sets the
                        // global gate to the same status.
                        setShowing("WEB_INLINE", jData.getJSONObject("additional_info").optBoolean("status"));
                    } else if (ixtelinEvent.getEventName().equals("update_count")) {
                        String uuid = jData.getJSONObject("additional_info").optString("uuid");
                        ContextEvaluator.getInstance().updateShowCount(uuid);
                    } else if (ixtelinEvent.getEventName().equals("apx_show_sticky_cards")) {
                        stickyCardsShown = true;
                        for (WidgetEventListener h : stickyHandlers.values()) {
                            h.onWidgetEvent("showPlaceHolder", null);
                        }
                    } else if (ixtelinEvent.getEventName().equals("apx_hide_sticky_cards")) {
                        stickyCardsShown = false;
                        for (WidgetEventListener h : stickyHandlers.values()) {
                            h.onWidgetEvent("hidePlaceHolder", null);
                        }
                    } else if (ixtelinEvent.getEventName().equals("apx_refresh_nudges")) {
                        inlineRenderer.refreshNudges();
                    } else if (ixtelinEvent.getEventName().equals("show_story_placeholder")) {
                        storiesManager.showAll();
                    } else if (ixtelinEvent.getEventName().equals("hide_story_placeholder")) {
                        storiesManager.hideOthers("");
                    }
                    break;
                }
                case "PRE_IN_APP": {
                    String id = jData.getString("uuid");
                    if (inAppConfigs.containsKey(id)) {
                        InAppConfig inAppConfig = inAppConfigs.get(id);
                        if (inAppConfig != null && inAppConfig.shouldPreload()) {
                            VideoDownloader.download(inAppConfig);
                        }
                    }
                    break;
                }
                case "system_events": {
                    // Any system event other than FOREGROUND counts as background. tryShowInApp
                    // then refuses to show.
                    inForeground = ixtelinEvent.getEventName().equals("FOREGROUND");
                    break;
                }
                case "navigation_events": {
                    // A navigation event while an in-app with deferred show is marked busy tells
                    // the renderer to show it now.
                    if (inAppShowing && deferredShow) {
                        updateInAppState(deferredId, true);
                    }
                    break;
                }
                case "INAPP_REVIEW": {
                    if (!hasReviewApi) return;

                    final String inAppId = jData.getString("uuid");
                    final String inAppName = jData.getString("message_name");
                    Activity act = getCurrentActivity();
                    if (act != null) {

                        // Review info is requested first. The flow is then launched on whatever
                        // activity is current when the request completes. Completion is logged
                        // with isComplete and isSuccessful, and a failed request is logged as
                        // such.
                        final ReviewManager manager = ReviewManagerFactory.create(act);
                        Task<ReviewInfo> request = manager.requestReviewFlow();
                        request.addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                ReviewInfo info = task.getResult();
                                Activity ac = getCurrentActivity();
                                if (ac != null) {
                                    Task<Void> task1 = manager.launchReviewFlow(ac, info);
                                    task1.addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(Task<Void> task) {
                                            Attributes eventAttributes = new Attributes();
                                            eventAttributes.putAttribute("isComplete", task.isComplete());
                                            eventAttributes.putAttribute("isSuccessful", task.isSuccessful());
                                            logNudgeEvent("ApxInAppReviewCompleted", inAppId, inAppName, eventAttributes);
                                        }
                                    });
                                }
                            } else {
                                Logger.e(TAG, "Failed to show review", null);
                                logNudgeEvent("ApxInAppRequestReviewFailed", inAppId, inAppName, new Attributes());
                            }
                        });
                    }
                    break;
                }
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Handles each enabled config in turn. Custom fonts are downloaded first, then the item is
     * parsed according to meta.type. Items with no ui and uis, or marked only_context, are
     * skipped. A JSONException inside one item is logged and the loop moves on; only errors while
     * reading configs, enabled or _id leave this method.
     */
    public void parseConfig(JSONObject data) throws JSONException {
        JSONArray configArray = data.getJSONArray("configs");
        int size = configArray.length();
        for (int i = 0; i < size; i++) {

            // parse each config seperately
            JSONObject configItem = configArray.getJSONObject(i);
            boolean enabled = configItem.getBoolean("enabled");
            if (!enabled) {
                Logger.e(TAG, "Disabled UI", null);
                continue;
            }

            String configId = configItem.getString("_id");

            JSONObject theme = configItem.optJSONObject("theme");
            if (theme != null) {
                JSONArray customFonts = theme.optJSONArray("custom_fonts");
                if (customFonts != null && customFonts.length() > 0) {
                    File fontDir = new File(SDKController.getInstance().getFilesDirPath(), "fonts");
                    if (!fontDir.exists()) {
                        fontDir.mkdir();
                    }

                    downloadFonts(customFonts);

                }
            }


            boolean success = false;
            try {
                JSONObject metaInfo = configItem.getJSONObject("meta");
                String nudgeType = metaInfo.getString("type");
                String messageName = metaInfo.getString("name");
                // ui must be present; uis is read only when ui is empty.
                boolean hasUi = configItem.getJSONObject("ui").length() > 0
                        || configItem.getJSONArray("uis").length() > 0;
                boolean onlyContext = metaInfo.optBoolean("only_context");
                if (hasUi && !onlyContext) {
                    JSONObject attributesForAPI = metaInfo.optJSONObject("attr");
                    if (attributesForAPI != null && attributesForAPI.length() > 0) {
                        attributesByNudge.put(configId, attributesForAPI);
                    }

                    // The tag is worked out once and passed to every nudge built from this item.
                    String tag = getVariantCode(metaInfo);

                    if (nudgeType.equals("ONBOARDING")) {
                        success = parseOnboardingConfig(configId, messageName, configItem, tag);
                    } else {
                        success = parseConfigItem(nudgeType, messageName, configItem, tag);
                    }
                } else {
                    Logger.i(TAG, "Ignoring OnlyContext type");
                }
            } catch (JSONException e) {
                Logger.e(TAG, e.getMessage(), null);
            }
            if (!success) {
                Logger.w(TAG, "Failed to parseConfig config item: " + configId);
            }
        }
        Logger.i(TAG, "Initialized UI Manager");
    }

    /**
     * Experiments take apx_variant_code from attr, defaulting to "TG". Non-experiments with
     * only_context get "CG", and every other case gets "TG". A null meta object gives an empty
     * tag.
     */
    private String getVariantCode(JSONObject metaInfo) {
        String tag = "";
        if (metaInfo != null) {
            tag = "TG";
            JSONObject attr = metaInfo.optJSONObject("attr");
            if (attr != null && metaInfo.optBoolean("isExperiment")) {
                tag = attr.optString("apx_variant_code", "TG");
            } else if (metaInfo.optBoolean("only_context")) {
                tag = "CG";
            }
        }

        return tag;
    }

    public BaseNudge getNudge(String id) {
        return nudges.get(id);
    }

    /**
     * Returns true when parsing fails, which makes parseConfigItem report failure, and false after
     * the config is registered. Layout type 2 needs the shared UI source, and tryShowInApp routes
     * it through showWithDynamicText. A duration of -1 means no auto-dismiss.
     */
    private boolean addInAppNudge(String messageName, String tag, String id, boolean isPreview, boolean isPersistent, boolean autoDismiss, long duration, JSONObject uiObj, boolean hasPreCSV) throws JSONException {
        // Inapps
        InAppConfig inApp = new InAppConfig();
        inApp.setPreview(isPreview);
        inApp.setPersistent(isPersistent);

        inApp.setTag(tag);
        if (!inApp.parse(uiObj, id, messageName, hasPreCSV))
            return true;

        inApp.setUiConfig(uiObj);

        if (inApp.getLayoutType() == 2) {
            loadSource(uiObj.getString("url"));
        }

        if (autoDismiss) {
            inApp.setDuration(duration);
        } else {
            inApp.setDuration(-1L);
        }

        if (inApp.isCacheEnabled()) {
            SDKController.getInstance().dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    WebViewCache.createVideoView(inApp);
                }
            }, 0L);
        }

        inAppConfigs.put(id, inApp);
        return false;
    }

    public InAppConfig getInAppConfig(String id) {
        if (inAppConfigs.containsKey(id)) {
            return inAppConfigs.get(id);
        }
        return null;
    }

    /**
     * The queue is copied and sorted because PriorityBlockingQueue iteration is not in priority
     * order. The first card that is ready and not terminated is returned, or null when there is
     * none or the view id is unknown.
     */
    public CardConfig getNextEmbedded(String viewId) {
        CardConfig config = null;
        if (embeddedQueues.containsKey(viewId)) {
            PriorityBlockingQueue<String> queue = embeddedQueues.get(viewId);


            if (queue != null) {
                ArrayList<String> ordered = new ArrayList<>(queue);
                Collections.sort(ordered, queue.comparator());
                for (String id : ordered) {
                    CardConfig c = embeddedConfigs.get(id);
                    if (c != null && !c.isTerminated() && c.isReady()) {
                        config = c;
                        break;
                    }
                }
            }
        }
        return config;
    }

    /**
     * Only fetches; there is no listener to call back.
     */
    public synchronized void loadSource(String url) {
        fetchSource(url, null);
    }

    public RtmDatabase getDatabase() {
        return database;
    }

    public ApxActionCallbacks getApxActionCallback() {
        return actionCallbacks;
    }

    public OnBeforeShowListener getOnBeforeShowListener() {
        return preShowListener;
    }

    public String getActivityName() {
        return activityName;
    }

    public Slide2 getStory(String campaignId) {
        if (stories.containsKey(campaignId)) {
            return stories.get(campaignId);
        }

        return null;
    }

    public StoryWidgetRegistry getStoriesManager() {
        return storiesManager;
    }

    public void removeStory(String campaignId) {
        if (stories != null) {
            stories.remove(campaignId);
        }
    }

    /**
     * Any rotation change since the last sample clears both busy flags and the global gate, so
     * nudges can be shown again after the screen turns. Exceptions, such as a cleared context
     * reference, are ignored.
     */
    private void updateRotation() {
        try {
            Context c = contextRef.get();
            WindowManager wm = (WindowManager) c.getSystemService("window");
            int rotation = wm.getDefaultDisplay().getRotation();
            if (lastRotation == Integer.MAX_VALUE) {
                lastRotation = rotation;
            }

            if (rotation != lastRotation) {
                lastRotation = rotation;
                inlineShowing = false;
                inAppShowing = false;
                ContextEvaluator.getInstance().setIsActionBeingShown(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * After the delay, a dynamic title is evaluated first and a dynamic description second. Each
     * result is written into its JSON, and script, d_type and is_dyn are removed so the next show
     * does not evaluate it again. The message is shown after the last evaluation. An evaluation
     * error releases the in-app busy flag.
     */
    private void showWithDynamicText(final InAppConfig inApp) {
        final boolean isTestDevice = SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true");
        JSONObject contentConfig = inApp.getUiConfig();
        final JSONObject title, description;
        title = contentConfig.optJSONObject("title");
        description = contentConfig.optJSONObject("description");

        // Shared by both paths that evaluate the description, so the title path and the
        // description-only path end the same way.
        final ExecutionListener descriptionListener = (value, hasError) -> {
            if (hasError) {
                if (isTestDevice && inApp.isPreview()) {
                    MessageBanner.showError(value + " in the description. Please check the script");
                }
                setShowing("IN_APP", false);
                Logger.e(TAG, "Failed to show, error in getting description", null);
                RealtimeUtils.logNudgeNotShownWithReason(inApp.getId(), inApp.getName(), "Failed to show, error in getting description", inApp.getTag());
            } else {
                try {
                    description.put("text", value.toString());
                    if (description.has("script")) {
                        description.remove("script");
                        description.remove("d_type");
                        description.remove("is_dyn");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Failed to show, error in parsing description config", null);
                }

                showInApp(inApp);
            }
        };

        Runnable showCallback = () -> {
            try {
                RealtimeUtils.logDelayMet(inApp.getId(), inApp.getName(), inApp.getTag());

                // The title needs a script object here; without one, getJSONObject throws, and the
                // outer catch releases the busy flag.
                if (title != null && title.optBoolean("is_dyn", false)) {
                    RealtimeUtils.evaluateInlineScript(title.optString("text"), title.getJSONObject("script"), title.optString("d_type"),
                            title.optJSONObject("mvm"), SDKController.getInstance().getContext(), new ExecutionListener() {
                                @Override
                                public void onAfterExecute(Object value, boolean hasError) {
                                    if (hasError) {
                                        if (isTestDevice && inApp.isPreview()) {
                                            MessageBanner.showError(value + " in the title. Please check the script");
                                        }
                                        Logger.e(TAG, "Failed to show, error in getting title", null);
                                        setShowing("IN_APP", false);
                                        RealtimeUtils.logNudgeNotShownWithReason(inApp.getId(), inApp.getName(), "Failed to show, error in getting title", inApp.getTag());
                                    } else {
                                        try {
                                            title.put("text", value.toString());
                                            if (title.has("script")) {
                                                title.remove("script");
                                                title.remove("d_type");
                                                title.remove("is_dyn");
                                            }
                                        } catch (JSONException e) {
                                            Logger.e(TAG, "Failed to show, error in parsing title config", null);
                                        }

                                        if (description != null && description.optBoolean("is_dyn", false)) {
                                            try {
                                                RealtimeUtils.evaluateInlineScript(description.optString("text"), description.optJSONObject("script"), description.optString("d_type"),
                                                        description.optJSONObject("mvm"), SDKController.getInstance().getContext(), descriptionListener);
                                            } catch (Exception e) {
                                                setShowing("IN_APP", false);
                                                Logger.e(TAG, "Failed to show, error in parsing description config", null);
                                            }
                                        } else {
                                            showInApp(inApp);
                                        }
                                    }
                                }
                            });
                } else if (description != null && description.optBoolean("is_dyn", false)) {
                    try {
                        RealtimeUtils.evaluateInlineScript(description.optString("text"), description.optJSONObject("script"), description.optString("d_type"),
                                description.optJSONObject("mvm"), SDKController.getInstance().getContext(), descriptionListener);
                    } catch (Exception e) {
                        setShowing("IN_APP", false);
                        Logger.e(TAG, "Failed to show, error in parsing description config", null);
                    }
                } else {
                    showInApp(inApp);
                }
            } catch (Exception e) {
                setShowing("IN_APP", false);
                Logger.e(TAG, "Failed to show, error in parsing title config", null);
            }
        };
        SDKController.getInstance().dispatchToMainThread(showCallback, inApp.getDelay());
    }

    /**
     * When the app is in the background, the failure is logged both as an event and as a not-shown
     * reason, and the flag is released. Otherwise the rotation is checked, and layout type 2 goes
     * through showWithDynamicText while every other layout goes through scheduleInAppShow.
     */
    private void tryShowInApp(final InAppConfig inApp) {
        synchronized (lock) {
            if (!inForeground) {
                setShowing("IN_APP", false);
                Attributes attributes = new Attributes();
                attributes.putAttribute("reason", "App is in background");
                logNudgeEvent("inapp_show_failed", inApp.getId(), inApp.getName(), attributes);
                RealtimeUtils.logNudgeNotShownWithReason(inApp.getId(), inApp.getName(), "App is in background", inApp.getTag());
                return;
            }

            updateRotation();

            if (inApp.getLayoutType() != 2) {
                scheduleInAppShow(inApp);
            } else {
                showWithDynamicText(inApp);
            }
        }
    }

    /**
     * Returns the live map, so callers see and change the registry itself.
     */
    public HashMap<String, Slide2> getStories() {
        return stories;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public boolean isWebInlineShowing() {
        return webInlineShowing;
    }
}
