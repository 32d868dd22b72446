/*
 * Schedules nudges, finds a context and target view for each, builds the matching display and
 * tracks it in one of five lists until a screen, fragment or app-state change removes it. The
 * inline path runs scheduleNudge, then showResolvedNudge, then showByType and one of the add
 * methods. Multi-step onboarding goes through showNudgeSequence and collectNudgeSteps, and waits
 * until every step's media is ready. WebView nudges run through showNudge, a WebViewWaiter poll,
 * showWebViewNudge for dynamic text, and displayInWebView. onActivityResumed records the activity
 * that later shows read, and the lifecycle and event callbacks only fire after registerListeners.
 * The UIManager flags IN_LINE and WEB_INLINE are set when work starts and are cleared on failure
 * or dismissal.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback2;
import com.ixtelin.androidsdk.plugins.realtimeui.OnBeforeShowListener;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.model.CoachMarkNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.nudges.badge.BadgeNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// Keeps track of the inline, default, coach mark, badge and onboarding nudges on screen,
// dismisses them on screen changes and lifecycle events, and shows inline nudges inside WebViews
public class InlineNudgeManager extends ActivityChangeListener implements EventListener {
    /**
     * Log tag, also used by WebViewWaiter for its log lines.
     */
    static final String TAG = "h";
    /**
     * Replaced on each resume, and showResolvedNudge reads it for the context and class name.
     * Because it is weak, get() may return null once the activity has been collected.
     */
    private WeakReference<Activity> currentActivity = null;
    /**
     * Copy-on-write lists: the loops below remove entries while iterating, which works because
     * each iterator walks a snapshot taken when the loop began.
     */
    private final CopyOnWriteArrayList<InlineDisplay> inlineNudges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DefaultDisplay> defaultNudges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<CoachmarkNudge> coachMarkNudges = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<BadgeDisplay> badgeNudges = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<OnboardingController> onboardingFlows = new CopyOnWriteArrayList<>();
    /**
     * Set by registerListeners after probing for the androidx classes. The lifecycle callbacks
     * test these flags before instanceof, and && evaluates the instanceof only when the flag is
     * true.
     */
    private boolean appCompatSupported;
    private boolean fragmentActivitySupported;
    private String lastTag = null;
    /**
     * Last WebView accepted by showWebViewNudge. Flutter mode checks no view and leaves this field
     * as it was.
     */
    private WebView webView;
    /**
     * Activity name of the nudge last sent to a WebView. onActivityResumed compares it with the
     * new class name to clear WEB_INLINE, and showNudge resets it to null.
     */
    private String currentWebUuid = null;

    /**
     * Copies the nudge's placement, content, style, animation and actions onto a new
     * DefaultDisplay. For a dynamic nudge with a non-empty script, the script replaces the content
     * set just before, so the display's content becomes the script text.
     */
    private void addDefaultNudge(Context context, BaseNudge baseNudge, String resolvedId) {
        DefaultDisplay defaultDisplay = new DefaultDisplay(context, baseNudge, resolvedId);
        defaultDisplay.setActivityName(baseNudge.getActivityName());
        defaultDisplay.setPosition(baseNudge.getPosition());
        defaultDisplay.setContent(baseNudge.getContent());
        defaultDisplay.setStyle(baseNudge.getStyle());
        defaultDisplay.setDynamic(baseNudge.isDynamic());
        defaultDisplay.setAnimation(baseNudge.getAnimation());
        defaultDisplay.setActions(baseNudge.getActions());
        if (baseNudge.isDynamic()) {
            defaultDisplay.setDynamicType(baseNudge.getDynamicType());
            String script = baseNudge.getScript();
            if (!script.isEmpty()) {
                defaultDisplay.setContent(script);
            }
        }

        // The display is listed before show() is called, so dismiss passes can reach it whatever
        // show returns. The boolean only decides whether the log line is written.
        defaultNudges.add(defaultDisplay);
        if (defaultDisplay.show()) {
            Logger.i(TAG, "Message will be shown ");
        }
    }

    /**
     * The coach mark's id is set to the nudge's activity name, which onActivityResumed later
     * compares with the resumed class name. As with the other types, the display is listed first,
     * and the result of handleBack() only drives the log line.
     */
    private void addCoachMarkNudge(Context context, CoachMarkNudge coachMarkNudge, String resolvedId) {
        CoachmarkNudge coachmarkDisplay = new CoachmarkNudge(context, coachMarkNudge, resolvedId);
        coachmarkDisplay.setNudgeId(coachMarkNudge.getActivityName());
        coachMarkNudges.add(coachmarkDisplay);
        if (coachmarkDisplay.handleBack()) {
            Logger.i(TAG, "Message will be shown ");
        }

    }

    /**
     * Runs on the main thread after the nudge delay set in scheduleNudge. It finds a context
     * first, then the target view id, and only then builds a display, so each missing piece ends
     * the attempt with a logged reason.
     */
    private void showResolvedNudge(BaseNudge baseNudge) {
        SDKController sdkController = SDKController.getInstance();
        UIManager uiManager = UIManager.getInstance();
        try {
            Context applicationContext = null;
            String className = "";
            // With a live activity, its application context is used and className gets the
            // activity class. That name only matters later as empty or not empty.
            if (currentActivity != null && currentActivity.get() != null) {
                Activity activity = currentActivity.get();
                if (activity == null) {
                    uiManager.setShowing("IN_LINE", false);
                    RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Current activity is null",baseNudge.getExtraInfo());
                    return;
                }
                className = activity.getClass().getName();
                applicationContext = activity.getApplicationContext();
            } else if (baseNudge.getType().equals("inline") || baseNudge.getType().equals("badge")) {
                View view = null;
                OnBeforeShowListener onBeforeShowListener = uiManager.getOnBeforeShowListener();
                if (onBeforeShowListener != null) {
                    view = onBeforeShowListener.getView();
                }

                if (view != null) {
                    applicationContext = view.getContext();
                }
            }

            if (applicationContext == null) {
                uiManager.setShowing("IN_LINE", false);
                Logger.debug(TAG, "Failed to show as Context is null");
                RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Failed to show as Context is null",baseNudge.getExtraInfo());
                return;
            }

            String nudgeType = baseNudge.getType();
            // resolveTargetId returns null both when the event is unknown and when the event is
            // only pending, so both cases end here.
            String targetViewId = resolveTargetId(baseNudge);
            if(targetViewId == null){
                RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"View Id is null",baseNudge.getExtraInfo());
                return;
            }

            // applicationContext and className are reassigned above, so the anonymous callback
            // can't capture them. These copies are effectively final.
            Context context = applicationContext;
            String className1 = className;

            // Swipe gesture nudges with media wait for the download. A failed download clears
            // IN_LINE and logs why the nudge is not shown.
            if (baseNudge.getTemplateType().equals("swipe_gesture") && baseNudge.hasMedia() && !baseNudge.isMediaDownloaded()) {
                baseNudge.downloadMedia(new DownloadCallback2() {
                    @Override
                    public void onFailure() {
                        uiManager.setShowing("IN_LINE", false);
                        RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Error while downloading media",baseNudge.getExtraInfo());
                    }

                    @Override
                    public void onSuccess() {
                        showByType(baseNudge, context, targetViewId, className1, nudgeType);
                    }
                });
            } else {
                showByType(baseNudge, applicationContext, targetViewId, className, nudgeType);
            }

        } catch (Exception e) {
            uiManager.setShowing("IN_LINE", false);
            Logger.e(TAG, e.getMessage(), null);
            sdkController.logException("ilh_show", e);
            RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Couldn't able to show nudge because " + e.getMessage(),baseNudge.getExtraInfo());
        }
    }

    /**
     * An empty className means no activity was resumed when the nudge came up. Example: className
     * "" marks the nudge as having no activity and stores "" as the display's activity name. No
     * class name equals "", so the next onActivityResumed hides and drops the display. A non-empty
     * className only selects the nudge's own activity name, and the class name itself is never
     * stored.
     */
    private void addInlineNudge(BaseNudge baseNudge, Context context, String resolvedId, String className) {
        if (className.isEmpty()) {
            baseNudge.markNoActivity();
        }

        InlineDisplay inlineDisplay = new InlineDisplay(resolvedId, baseNudge, context);
        if (!className.isEmpty()) {
            inlineDisplay.setActivityName(baseNudge.getActivityName());
        } else {
            inlineDisplay.setActivityName(className);
        }
        inlineNudges.add(inlineDisplay);

        if (inlineDisplay.show()) {
            Logger.i(TAG, "Message will be shown");
        }
    }

    /**
     * Picks the display by the type string: any type other than inline, badge or coach_mark_v2
     * becomes a DefaultDisplay. Badge and coach_mark_v2 nudges are cast to their concrete classes,
     * so an object of another class throws ClassCastException into the catch below.
     */
    private void showByType(BaseNudge baseNudge, Context context, String resolvedViewId, String className, String nudgeType) {
        UIManager uiManager = UIManager.getInstance();
        SDKController sdkController = SDKController.getInstance();
        try {
            switch (nudgeType) {
                case "inline":
                    addInlineNudge(baseNudge, context, resolvedViewId, className);
                    break;
                case "badge":
                    BadgeNudge badgeNudge = (BadgeNudge) baseNudge;
                    if (badgeNudge.hasImages()) {
                        // Images download first, and the callback posts back to the main thread
                        // with zero delay before building the display. On error the badge is only
                        // logged as not shown, and IN_LINE keeps its value.
                        RealtimeUtils.downloadImagesAll(((BadgeNudge) baseNudge).getImages(), (o1, error) -> sdkController.dispatchToMainThread(() -> {
                            if (error) {
                                RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Error while downloading images",baseNudge.getExtraInfo());
                                return;
                            }
                            addBadgeNudge((BadgeNudge) baseNudge, context, resolvedViewId, className);
                        }, 0));
                    } else {
                        addBadgeNudge((BadgeNudge) baseNudge, context, resolvedViewId, className);
                    }
                    break;
                case "coach_mark_v2":
                    if (((CoachMarkNudge) baseNudge).hasImages()) {
                        // For coach marks, a download error clears IN_LINE and returns without
                        // writing a not-shown log.
                        RealtimeUtils.downloadImagesAll(((CoachMarkNudge) baseNudge).getImages(), (o1, error) -> sdkController.dispatchToMainThread(() -> {
                            if (error) {
                                uiManager.setShowing("IN_LINE", false);
                                return;
                            }
                            addCoachMarkNudge(context, (CoachMarkNudge) baseNudge, resolvedViewId);
                        }, 0));
                    } else {
                        addCoachMarkNudge(context, (CoachMarkNudge) baseNudge, resolvedViewId);
                    }
                    break;
                default:
                    addDefaultNudge(context, baseNudge, resolvedViewId);
                    break;
            }

        } catch (Exception e) {
            uiManager.setShowing("IN_LINE", false);
            Logger.e(TAG, e.getMessage(), null);
            sdkController.logException("show", e);
            RealtimeUtils.logNudgeNotShownWithReason(baseNudge.getUuid(),baseNudge.getConfigName(),"Couldn't able to show nudge because " + e.getMessage(),baseNudge.getExtraInfo());
        }
    }

    /**
     * Follows the same empty-className rule as addInlineNudge. BadgeDisplay.show takes the nudge
     * and returns nothing, so no log line follows.
     */
    private void addBadgeNudge(BadgeNudge badgeNudge, Context context, String resolvedViewId, String className) {
        if (className.isEmpty()) {
            badgeNudge.markNoActivity();
        }

        BadgeDisplay badgeDisplay = new BadgeDisplay(context, badgeNudge, resolvedViewId);
        if (!className.isEmpty()) {
            badgeDisplay.setActivityName(badgeNudge.getActivityName());
        } else {
            badgeDisplay.setActivityName(className);
        }
        badgeNudges.add(badgeDisplay);

        badgeDisplay.show(badgeNudge);
    }

    /**
     * The first step supplies the flow's delay, its log extra info and its display tag, which
     * onActivityResumed and dismissOtherNudges match on, so the list must be non-empty. The
     * controller is built with the SDK context rather than an activity.
     */
    private void showOnboarding(ArrayList<BaseNudge> nudges, String campId, String header) {
        BaseNudge first = nudges.get(0);
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                RealtimeUtils.logDelayMet(campId, header, first.getExtraInfo());
                try {
                    Context context = SDKController.getInstance().getContext();
                    OnboardingController controller = new OnboardingController(context, nudges, campId, header);
                    // The controller joins onboardingFlows before show(), so dismiss and
                    // background passes reach it whether or not show succeeds.
                    onboardingFlows.add(controller);
                    controller.setDisplayTag(first.getActivityName());
                    if (controller.show()) {
                        Logger.i(TAG, "Onboarding steps will be shown");
                    }
                } catch (Exception e) {
                    Logger.debug(TAG, "Exception while showing Onboarding steps " + e.getMessage());
                    RealtimeUtils.logNudgeNotShownWithReason(campId, header, "Error while showing Onboarding steps", first.getExtraInfo());
                }
            }
        }, first.getDelay());
    }

    /**
     * Called once per step as that step becomes ready, and it acts only when the map holds every
     * index. Example: with three steps where step 1 still needs media, steps 0 and 2 go in at once
     * (size 2, nothing happens). Step 1's download success brings the size to 3, which sets
     * IN_LINE and shows steps 0, 1 and 2 in index order.
     */
    private void collectNudgeSteps(HashMap<Integer, BaseNudge> stepMap, int size, String campId, String header) {
        int collectedNudgeSteps = stepMap.size();
        if (collectedNudgeSteps == size) {
            UIManager.getInstance().setShowing("IN_LINE", true);
            ArrayList<BaseNudge> orderedSteps = new ArrayList<>();
            // Indices 0 to size-1 are read in order, so the insertion order of the download
            // callbacks does not matter.
            for (int i1 = 0; i1 < size; i1++) {
                orderedSteps.add(stepMap.get(i1));
            }
            showOnboarding(orderedSteps, campId, header);
        }
    }

    /**
     * Posted to the main thread because it hides views. Only displays that report showing are
     * hidden and removed, so hidden ones stay listed.
     */
    private void dismissAllNudges() {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                boolean shouldSetShowing = false;
                for (InlineDisplay inlineDisplay : inlineNudges) {
                    if (inlineDisplay.isShowing()) {
                        inlineDisplay.hide();
                        inlineNudges.remove(inlineDisplay);
                        shouldSetShowing = true;
                    }
                }
                for (DefaultDisplay defaultDisplay : defaultNudges) {
                    if (defaultDisplay.isShowing()) {
                        defaultDisplay.hide();
                        defaultNudges.remove(defaultDisplay);
                        shouldSetShowing = true;
                    }
                }
                for (CoachmarkNudge coachmarkDisplay : coachMarkNudges) {
                    if (coachmarkDisplay.isVisible()) {
                        coachmarkDisplay.hide();
                        coachMarkNudges.remove(coachmarkDisplay);
                        shouldSetShowing = true;
                    }
                }
                for (BadgeDisplay badgeDisplay : badgeNudges) {
                    if (badgeDisplay.isShowing()) {
                        badgeDisplay.hide();
                        badgeNudges.remove(badgeDisplay);
                        shouldSetShowing = true;
                    }
                }
                // Every onboarding flow is dismissed with code 2, whatever its state.
                for (OnboardingController onboardingController : onboardingFlows) {
                    onboardingController.onDismiss(2);
                    onboardingFlows.remove(onboardingController);
                    shouldSetShowing = true;
                }
                // IN_LINE is cleared only when at least one item was removed. WEB_INLINE is
                // cleared whenever it is set.
                if (shouldSetShowing) {
                    UIManager.getInstance().setShowing("IN_LINE", false);
                }
                if (UIManager.getInstance().isWebInlineShowing()) {
                    UIManager.getInstance().setShowing("WEB_INLINE", false);
                }
            }
        }, 0);

    }

    /**
     * Fills in dynamic title and description text, then passes the nudge to displayInWebView. The
     * "new-inline" display type keeps its texts under title and description, while any other type
     * uses title_config and text_config. Resolution is chained, title first and then description,
     * and a failed step logs and returns, so nothing is displayed.
     */
    public void showWebViewNudge(View view, BaseNudge nudge, Context context) {
        final JSONObject config = nudge.getUiConfig();
        final String titleKey;
        final String descriptionKey;
        if("new-inline".equals(config.optString("display_type"))){
            titleKey = "title";
            descriptionKey = "description";
        } else {
            titleKey = "title_config";
            descriptionKey = "text_config";
        }
        JSONObject jsonObject = config.optJSONObject(titleKey);
        JSONObject jsonObject2 = config.optJSONObject(descriptionKey);
        // Outside Flutter the view must be a WebView with JavaScript enabled, and that view is
        // stored in the webView field. In Flutter mode neither check runs.
        if(!SDKController.getInstance().isFlutter()) {
            if (!(view instanceof WebView)) {
                Logger.e(TAG, "Failed to show, Invalid View", null);
                UIManager.getInstance().setShowing("WEB_INLINE", false);
                RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "Failed to show, Invalid View", nudge.getExtraInfo());
                return;
            } else {
                Logger.debug(TAG, "WebView found message will be shown");
                webView = (WebView) view;
                if(!webView.getSettings().getJavaScriptEnabled()){
                    Logger.e(TAG, "Failed to show, JS is not enabled for the WebView", null);
                    UIManager.getInstance().setShowing("WEB_INLINE", false);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "Failed to show, JS is not enabled for the WebView", nudge.getExtraInfo());
                    return;
                }
            }
        }
        // Captured locally so the callbacks below display into the WebView checked now, even if a
        // later call replaces the field before resolution finishes.
        WebView webView = this.webView;
        // Handles the description result: it writes the text into the config and drops script, so
        // the display code sees plain text. A JSON error here is only logged, and the display
        // still goes ahead.
        ExecutionListener listener = new ExecutionListener() {
            @Override
            public void onAfterExecute(Object result, boolean ise) {
                if (ise) {
                    Logger.e(TAG, "Failed to show, error in getting description", null);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "Failed to show, error in getting description", nudge.getExtraInfo());
                    return;
                } else {
                    try {
                        config.getJSONObject(descriptionKey).put("text", result.toString());
                        if (config.getJSONObject(descriptionKey).has("script"))
                            config.getJSONObject(descriptionKey).remove("script");
                    } catch (JSONException e) {
                        Logger.e(TAG, "Failed to show, error in parsing description config", null);
                    }
                }
                displayInWebView(webView, nudge);
            }
        };

        // Title is dynamic: it is resolved first, and the description is started only inside that
        // callback, so the two writes to config happen in order.
        if (jsonObject != null && isDynamicContent(jsonObject)) {
            RealtimeUtils.resolveConditionalText(jsonObject.optString("text", ""),
                    jsonObject.optJSONObject("script"),
                    jsonObject.optString("d_type"),
                    jsonObject.optJSONObject("vmap"),
                    context, (o, b) -> {
                        if (b) {
                            Logger.e(TAG, "Failed to show, error in getting title", null);
                            RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "Failed to show, error in getting title", nudge.getExtraInfo());
                            return;
                        } else {
                            try {
                                config.getJSONObject(titleKey).put("text", o.toString());
                                if (config.getJSONObject(titleKey).has("script"))
                                    config.getJSONObject(titleKey).remove("script");
                            } catch (JSONException e) {
                                Logger.e(TAG, "Failed to show, error in parsing title config", null);
                            }
                        }
                        // After the title, a dynamic description goes through the shared listener.
                        // Otherwise the config is displayed as it now stands.
                        if (jsonObject2 != null && isDynamicContent(jsonObject2)) {
                            RealtimeUtils.resolveConditionalText(jsonObject2.optString("text", ""),
                                    jsonObject2.optJSONObject("script"),
                                    jsonObject2.optString("d_type"),
                                    jsonObject2.optJSONObject("vmap"),
                                    context, listener);
                        } else {
                            displayInWebView(webView, nudge);
                        }
                    });
        }
        else if (jsonObject2 != null && isDynamicContent(jsonObject2)) {
            RealtimeUtils.resolveConditionalText(jsonObject2.optString("text", ""),
                    jsonObject2.optJSONObject("script"),
                    jsonObject2.optString("d_type"),
                    jsonObject2.optJSONObject("vmap"),
                    context, listener);
        }
        else if(!(isDynamicContent(jsonObject) || isDynamicContent(jsonObject2))){
            displayInWebView(this.webView, nudge);
        }
    }

    /**
     * Puts is_preview into the object getUiConfig returns and records the nudge's activity name
     * for onActivityResumed. In Flutter mode the webView argument is not read: a message carrying
     * the config, the nudge's tag and ids, and UIManager's script source goes out over the
     * bidirectional event channel. Otherwise RealtimeUtils.evaluateRtmShow receives the config as
     * a string under the WEB_INLINE flag.
     */
    public void displayInWebView(WebView webView, BaseNudge nudge) {
        try {
            nudge.getUiConfig().put("is_preview", nudge.isPreview());
        } catch (JSONException ignore) {
        }
        currentWebUuid = nudge.getActivityName();
        if (SDKController.getInstance().isFlutter()) {
            JSONObject flutterData = new JSONObject();
            try {
                flutterData.put("n", "apx_iwv");
                flutterData.put("p", nudge.getTag());
                // Backslashes are doubled before single quotes are escaped; doing it the other way
                // round would double the backslashes just added. Example: a'b\c becomes a\'b\\c.
                flutterData.put("ui", nudge.getUiConfig().toString().replace("\\", "\\\\").replace("'", "\\'"));
                flutterData.put("msgDuration", nudge.getMessageDuration());
                flutterData.put("uuid", nudge.getUuid());
                flutterData.put("configName", nudge.getConfigName());
                flutterData.put("js", UIManager.getInstance().source);
                UIManager.getInstance().getBidiEvents().sendAndGet(flutterData, o -> Logger.i(TAG, "Message will be shown"));
            } catch (JSONException e) {
                Logger.debug(TAG, "Failed to show inline in flutter webview " + e.getMessage());
            }
            return;
        }
        RealtimeUtils.evaluateRtmShow(webView, "WEB_INLINE", nudge.getUuid(), nudge.getConfigName(), nudge.getMessageDuration(), nudge.getUiConfig().toString(), nudge.getExtraInfo());
    }

    /**
     * One-element arrays act as mutable cells shared with WebViewWaiter across its reposts: the
     * remaining wait time, the found flag and the located view. A non-positive wait duration or
     * interval gives up at once and clears WEB_INLINE.
     */
    public void waitForWebView(BaseNudge nudge, String tag, Context context) {
        long[] remaining = new long[]{nudge.getWaitDuration()};
        long interval = nudge.getWaitInterval();
        boolean[] found = new boolean[]{false};
        View[] views = new View[]{null};
        JSONObject config = nudge.getUiConfig();
        // Delay before the first poll, taken from the config's webview_wait_interval and 0 when
        // absent.
        int delay = config.optInt("webview_wait_interval", 0);
        if (remaining[0] <= 0 || interval <= 0) {
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            return;
        }
        final SDKController controller = SDKController.getInstance();
        controller.dispatchToMainThread(new WebViewWaiter(this, found, views, nudge, tag, context, controller, remaining, interval), delay);
    }

    /**
     * Inline, default and onboarding items go only when their uuid (for onboarding, the onboarding
     * id) equals the second argument and their activity name (display tag) differs from the first.
     * Badges go on a uuid match alone, and every visible coach mark goes whatever the arguments.
     * Neither showing flag is changed here.
     */
    public void dismissOtherNudges(String currentId, String nudgeType) {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                for (InlineDisplay inlineDisplay : inlineNudges) {
                    if (inlineDisplay.getUuid().equals(nudgeType) && !inlineDisplay.getActivityName().equals(currentId)) {
                        inlineDisplay.hide();
                        inlineNudges.remove(inlineDisplay);
                    }
                }
                for (DefaultDisplay defaultDisplay : defaultNudges) {
                    if (defaultDisplay.getUuid().equals(nudgeType) && !defaultDisplay.getActivityName().equals(currentId)) {
                        defaultDisplay.hide();
                        defaultNudges.remove(defaultDisplay);
                    }
                }
                for (CoachmarkNudge coachmarkDisplay : coachMarkNudges) {
                    if (coachmarkDisplay.isVisible()) {
                        coachmarkDisplay.hide();
                        coachMarkNudges.remove(coachmarkDisplay);
                    }
                }
                for (BadgeDisplay badgeDisplay : badgeNudges) {
                    if (badgeDisplay.getUuid().equals(nudgeType)) {
                        badgeDisplay.hide();
                        badgeNudges.remove(badgeDisplay);
                    }
                }
                for (OnboardingController onboardingController : onboardingFlows) {
                    if (onboardingController.getOnboardingId().equals(nudgeType) && !onboardingController.getDisplayTag().equals(currentId)) {
                        onboardingController.onDismiss(2);
                        onboardingFlows.remove(onboardingController);
                    }

                }
            }
        }, 0);
    }


    /**
     * True only when is_dyn is true and d_type is "s" or "v". A null config, a missing d_type or
     * any other value gives false. Example: is_dyn true with d_type "x" counts as static.
     */
    public boolean isDynamicContent(JSONObject config) {
        if (config == null) return false;
        boolean isDyn = false;
        if (config.optBoolean("is_dyn") && config.has("d_type")) {
            String d_type = config.optString("d_type", "");
            isDyn = "s".equals(d_type) || "v".equals(d_type);
        }
        return isDyn;
    }

    /**
     * Uses the nudge's fixed view id unless the id is to come from an event. In that case
     * UIManager supplies the event's view id when the additional-info key is blank after trimming,
     * and the named additional-info value otherwise.
     */
    public String resolveTargetId(BaseNudge baseNudge) {
        String resolvedId = baseNudge.getViewId();
        if (baseNudge.isViewIdFromEvent()) {
            String eventName = baseNudge.getEventName();
            String addInfoId = baseNudge.getAdditionalInfoKey();
            if (TextUtils.isEmpty(addInfoId.trim())) {
                resolvedId = UIManager.getInstance().getViewId(eventName);
            } else {
                resolvedId = UIManager.getInstance().getAdditionalInfo(eventName, addInfoId);
            }

            // A failed lookup returns null on both branches. When the session attributes lack the
            // event, it also logs and clears IN_LINE; when they have it, the nudge is instead
            // marked pending on that event name.
            if (resolvedId == null) {
                if (!SDKController.getInstance().getSessionAttributes().has(eventName)) {
                    Logger.e(TAG, "Failed to find the app_event with name: " + eventName, null);
                    UIManager.getInstance().setShowing("IN_LINE", false);
                    return null;
                }
                baseNudge.markPendingEvent();
                baseNudge.setPendingEvent(eventName);
            }
        }
        return resolvedId;
    }

    /**
     * Works like dismissAllNudges, except that displays leave with the reason "screen_change" and
     * the IN_LINE flag is left alone. Coach marks get show("screen_change") before removal, and
     * every onboarding flow is dismissed with code 2.
     */
    public void onScreenChanged() {
        SDKController.getInstance().dispatchToMainThread(new Runnable() {
            @Override
            public void run() {
                for (InlineDisplay inlineDisplay : inlineNudges) {
                    if (inlineDisplay.isShowing()) {
                        inlineDisplay.dismissWithReason("screen_change");
                        inlineNudges.remove(inlineDisplay);
                    }
                }
                for (DefaultDisplay defaultDisplay : defaultNudges) {
                    if (defaultDisplay.isShowing()) {
                        defaultDisplay.dismissWithReason("screen_change");
                        defaultNudges.remove(defaultDisplay);
                    }
                }
                for (CoachmarkNudge coachmarkDisplay : coachMarkNudges) {
                    if (coachmarkDisplay.isVisible()) {
                        coachmarkDisplay.show("screen_change");
                        coachMarkNudges.remove(coachmarkDisplay);
                    }
                }
                for (BadgeDisplay badgeDisplay : badgeNudges) {
                    if (badgeDisplay.isShowing()) {
                        badgeDisplay.dismissWithReason("screen_change");
                        badgeNudges.remove(badgeDisplay);
                    }
                }
                for (OnboardingController onboardingController : onboardingFlows) {
                    onboardingController.onDismiss(2);
                    onboardingFlows.remove(onboardingController);
                }
                if (UIManager.getInstance().isWebInlineShowing()) {
                    UIManager.getInstance().setShowing("WEB_INLINE", false);
                }
            }
        }, 0);
    }

    /**
     * Does nothing unless the first nudge enables sequencing, and the list must be non-empty.
     * Steps without pending media are stored at once and the others after their download succeeds,
     * each followed by collectNudgeSteps, so the last step to become ready triggers the flow.
     */
    public void showNudgeSequence(ArrayList<BaseNudge> baseNudges, String campId, String header) {
        if (baseNudges.get(0).isSequenceEnabled()) {
            int size = baseNudges.size();
            HashMap<Integer, BaseNudge> stepsToShow = new HashMap<>();
            for (int i = 0; i < size; i++) {
                BaseNudge nudge = baseNudges.get(i);
                if (nudge.hasMedia() && !nudge.isMediaDownloaded()) {
                    int index = i;
                    nudge.downloadMedia(new DownloadCallback2() {
                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                            stepsToShow.put(index, nudge);
                            collectNudgeSteps(stepsToShow, size, campId, header);
                        }
                    });
                } else {
                    stepsToShow.put(i, nudge);
                    collectNudgeSteps(stepsToShow, size, campId, header);
                }
            }
        }
    }

    /**
     * Returns null before any resume, or once the activity has been collected.
     */
    public Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * Listens to activity callbacks and to the scr, system, app and internal event streams that
     * onEvent handles.
     */
    public void registerListeners() {
        SDKController.getInstance().registerForActivityCallbacks(this);
        SDKController.getInstance().registerToEvent("scr_events", this);
        SDKController.getInstance().registerToEvent("system_events", this);
        SDKController.getInstance().registerToEvent("app_events", this);
        SDKController.getInstance().registerToEvent("internal_events", this);

        // A missing class leaves its flag false, which makes the lifecycle callbacks skip fragment
        // callback handling for that activity type.
        try {
            Class.forName("androidx.appcompat.app.AppCompatActivity");
            appCompatSupported = true;
        } catch (ClassNotFoundException ignore) {

        }
        try {
            Class.forName("androidx.fragment.app.FragmentActivity");
            fragmentActivitySupported = true;
        } catch (ClassNotFoundException ignore) {

        }
    }

    /**
     * Sets WEB_INLINE before any check. The empty-tag path and WebViewWaiter clear it again. The
     * poll uses the SDK context rather than an activity.
     */
    public void showNudge(BaseNudge nudge) {
        currentWebUuid = null;
        UIManager.getInstance().setShowing("WEB_INLINE", true);
        String baseTag = nudge.getTag();
        if (TextUtils.isEmpty(baseTag)) {
            Logger.e(TAG, "Tag can't be empty or null", null);
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(),nudge.getConfigName(),"Tag can't be empty or null",nudge.getExtraInfo());
            return;
        }
        waitForWebView(nudge, baseTag, SDKController.getInstance().getContext());
    }

    /**
     * Iterates on the calling thread but posts one main-thread task per display. Inline and badge
     * displays are refreshed, while default and coach mark displays are dismissed. Nothing is
     * removed from the lists here, and onboarding flows are left as they are.
     */
    public void refreshNudges() {
        Logger.debug(TAG, "Refreshing nudges");
        for (InlineDisplay inlineDisplay : inlineNudges) {
            if (inlineDisplay != null) {
                SDKController.getInstance().dispatchToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        inlineDisplay.refresh();
                    }
                }, 0);
            }
        }
        for (DefaultDisplay defaultDisplay : defaultNudges) {
            if (defaultDisplay != null) {
                SDKController.getInstance().dispatchToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        defaultDisplay.dismiss();
                    }
                }, 0);
            }
        }
        for (CoachmarkNudge coachmarkDisplay : coachMarkNudges) {
            if (coachmarkDisplay != null) {
                SDKController.getInstance().dispatchToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        coachmarkDisplay.dismiss();
                    }
                }, 0);
            }
        }
        for (BadgeDisplay badgeDisplay : badgeNudges) {
            if (badgeDisplay != null) {
                SDKController.getInstance().dispatchToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        badgeDisplay.refresh();
                    }
                }, 0);
            }
        }
    }

    /**
     * Non-badge nudges set IN_LINE as soon as they are scheduled, so the flag covers the delay as
     * well; badges never set it here. After the nudge's delay, the delay-met log is written and
     * showResolvedNudge runs on the main thread.
     */
    public void scheduleNudge(BaseNudge baseNudge) {
        if (!baseNudge.getType().equals("badge"))
            UIManager.getInstance().setShowing("IN_LINE", true);

        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                RealtimeUtils.logDelayMet(baseNudge.getUuid(),baseNudge.getConfigName(), baseNudge.getExtraInfo());
                showResolvedNudge(baseNudge);
            }
        };
        SDKController.getInstance().dispatchToMainThread(showRunnable, baseNudge.getDelay());
    }

    /**
     * Every event stream registerListeners joined is deregistered here. The activity callbacks stay
     * registered.
     */
    public void unregisterListeners() {
        SDKController.getInstance().deregisterFromEvent("scr_events", this);
        SDKController.getInstance().deregisterFromEvent("system_events", this);
        SDKController.getInstance().deregisterFromEvent("app_events", this);
        SDKController.getInstance().deregisterFromEvent("internal_events", this);
        dismissAllNudges();
    }


    /**
     * Registered on the resumed activity's fragment manager with recursion on, so destroying any
     * nested fragment dismisses every nudge, except in React Native apps. Registration in
     * onActivityResumed and removal in onActivityPaused must stay paired so callbacks come only
     * from the activity in front.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            Logger.debug(TAG, "onFragmentDestroyed called for " + f.getClass().getName() + " with id " + f.getId() + ", tag" + f.getTag());
            if(!SDKController.getInstance().isRNApp())
                dismissAllNudges();
        }
    };

    /**
     * Both creating and destroying an activity empty UIManager's caches.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, final Bundle savedInstanceState) {
        UIManager.getInstance().clearCaches();
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        UIManager.getInstance().clearCaches();
    }

    /**
     * AppCompatActivity extends FragmentActivity, so for an AppCompatActivity both blocks below
     * run. Resume uses else-if and registers only once.
     */
    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (appCompatSupported && (activity instanceof AppCompatActivity)) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        }
        if (fragmentActivitySupported && (activity instanceof FragmentActivity)) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        }
    }

    // Nudges bound to another screen are dismissed when a different activity resumes
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // aborted is inherited from ActivityChangeListener. When it is set, the resume is ignored
        // and the previous activity reference is kept.
        if (aborted)
            return;
        if (currentActivity != null) {
            currentActivity.clear();
        }
        if (appCompatSupported && (activity instanceof AppCompatActivity)) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        } else if (fragmentActivitySupported && (activity instanceof FragmentActivity)) {
            FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
            }
        }
        // From here on, showResolvedNudge uses this activity.
        currentActivity = new WeakReference<>(activity);
        final String cName = activity.getClass().getName();
        // A display survives only when its stored activity name equals this class name. Example: a
        // display added with no activity stored "", which no class name equals, so it is dropped
        // here. A not-shown log is written only for uuids whose UIManager flag is set.
        for (InlineDisplay inlineDisplay : inlineNudges) {
            String baseTag = inlineDisplay.getActivityName();
            if (!(cName.equals(baseTag) && cName.endsWith(baseTag))) {
                String uuid = inlineDisplay.getUuid();
                if (UIManager.getInstance().isFlagSet(uuid)) {
                    BaseNudge nudge = UIManager.getInstance().getNudge(uuid);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "screen change", nudge.getExtraInfo());
                }
                inlineDisplay.hide();
                inlineNudges.remove(inlineDisplay);
            }
        }
        // Onboarding flows compare their display tag and close with code 0, unlike the 2 used by
        // the dismiss passes and the 1 sent on backgrounding.
        for (OnboardingController onboardingController : onboardingFlows) {
            String baseTag = onboardingController.getDisplayTag();
            if (!(cName.equals(baseTag) && cName.endsWith(baseTag))) {
                onboardingController.onDismiss(0);
                onboardingFlows.remove(onboardingController);
            }
        }
        for (DefaultDisplay defaultDisplay : defaultNudges) {
            String baseTag = defaultDisplay.getActivityName();
            if (!(cName.equals(baseTag) && cName.endsWith(baseTag))) {
                String uuid = defaultDisplay.getUuid();
                if (UIManager.getInstance().isFlagSet(uuid)) {
                    BaseNudge nudge = UIManager.getInstance().getNudge(uuid);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "screen change", nudge.getExtraInfo());
                }
                defaultDisplay.hide();
                defaultNudges.remove(defaultDisplay);
            }
        }
        // Coach marks compare the id that addCoachMarkNudge set from the nudge's activity name.
        for (CoachmarkNudge coachmarkDisplay : coachMarkNudges) {
            if (!cName.equals(coachmarkDisplay.getNudgeId())) {
                String uuid = coachmarkDisplay.getCoachmarkUuid();
                if (UIManager.getInstance().isFlagSet(uuid)) {
                    BaseNudge nudge = UIManager.getInstance().getNudge(uuid);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "screen change", nudge.getExtraInfo());
                }
                coachmarkDisplay.hide();
                coachMarkNudges.remove(coachmarkDisplay);
            }
        }
        // A web nudge whose recorded activity name differs from the new class name loses the
        // WEB_INLINE flag. The WebView content is not touched here.
        if (UIManager.getInstance().isWebInlineShowing() && this.currentWebUuid != null && !this.currentWebUuid.equals(cName)) {
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            currentWebUuid = null;
        }
        for (BadgeDisplay badgeDisplay : badgeNudges) {
            String baseTag = badgeDisplay.getActivityName();
            if (!(cName.equals(baseTag) && cName.endsWith(baseTag))) {
                String uuid = badgeDisplay.getUuid();
                if (UIManager.getInstance().isFlagSet(uuid)) {
                    BaseNudge nudge = UIManager.getInstance().getNudge(uuid);
                    RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "screen change", nudge.getExtraInfo());
                }
                badgeDisplay.hide();
                badgeNudges.remove(badgeDisplay);
                // IN_LINE is cleared once for each badge removed.
                UIManager.getInstance().setShowing("IN_LINE", false);
            }
        }
    }

    /**
     * Dispatches on the event type. Screen events dismiss everything. Of the system events only
     * BACKGROUND is handled, and it closes every onboarding flow with code 1. The app event
     * inline_shown marks the nudge named by additional_info.id as shown, which stops the
     * page-unload retries below.
     */
    @Override
    public void onEvent(BaseIxtelinEvent ixtelinEvent) {
        if (ixtelinEvent.getEventType().equals("scr_events")) {
            dismissAllNudges();
        } else if (ixtelinEvent.getEventType().equals("system_events")) {
            if (!ixtelinEvent.getEventName().equals("BACKGROUND")) return;
            SDKController.getInstance().dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    for (OnboardingController onboardingController : onboardingFlows) {
                        onboardingController.onDismiss(1);
                        onboardingFlows.remove(onboardingController);
                    }
                }
            }, 0);
        } else if (ixtelinEvent.getEventType().equals("app_events")) {
            if (ixtelinEvent.getEventName().equals("inline_shown")) {
                try {
                    JSONObject jsonObject = ixtelinEvent.getJSONData();
                    String uuid = jsonObject.getJSONObject("additional_info").optString("id");
                    BaseNudge shownNudge = UIManager.getInstance().getNudge(uuid);
                    if (shownNudge != null) {
                        shownNudge.setShown(true);
                    }
                } catch (JSONException e) {
                    Logger.debug(TAG, "Failed to get uuid from inline_shown event");
                }
            }
        } else if (ixtelinEvent.getEventType().equals("internal_events")) {
            // A WebView page unload re-displays the nudge with that uuid unless the uuid is
            // unknown, the nudge was already shown, or it is out of retries. Example: with a max
            // retry count of 2, the first two unloads retry (count 0, then 1) and the third stops
            // at 2.
            if (!ixtelinEvent.getEventName().equals("WebView_Page_Unloaded")) return;
            Logger.debug(TAG, "WebView Page unloaded");
            String uuid;
            try {
                JSONObject jsonObject = ixtelinEvent.getJSONData();
                uuid = jsonObject.getJSONObject("additional_info").optString("uuid");
            } catch (JSONException e) {
                Logger.e(TAG, "Failed to show, error in parsing uuid", null);
                return;
            }
            // optString yields an empty string for a missing key, so a missing uuid also ends
            // here.
            if (uuid.length() <= 0) return;
            BaseNudge nudge = UIManager.getInstance().getNudge(uuid);
            if (nudge == null) {
                Logger.debug(TAG, "Failed to show, could not find config for uuid " + uuid);
                return;
            } else if (nudge.isShown()) {
                Logger.debug(TAG, "Failed to show, already shown for uuid " + uuid);
                return;
            } else if (nudge.getRetryCount() >= nudge.getMaxRetryCount()) {
                Logger.debug(TAG, "Failed to show, max retry count reached for uuid " + uuid);
                return;
            }
            // The count rises only when this delayed task runs, so unloads that arrive within one
            // retry delay all pass the check with the same count.
            SDKController.getInstance().dispatchToMainThread(() -> {
                nudge.incrementRetryCount();
                View view = null;
                // The WebView is looked up again from the nudge's tag and lookup type. In Flutter
                // mode the view stays null, and displayInWebView's Flutter branch never reads it.
                if(!SDKController.getInstance().isFlutter()){
                    try {
                        Context context = SDKController.getInstance().getContext();
                        view = (View) ARR.find(ViewLocator.buildViewQuery(nudge, nudge.getTag(), nudge.getLookupType(), context)).first;
                    } catch (Exception e) {
                        Logger.e(TAG, "Failed to show, error in finding view", e);
                    }
                    if (!(view instanceof WebView)) {
                        Logger.e(TAG, "Failed to show, Invalid View", null);
                        UIManager.getInstance().setShowing("WEB_INLINE", false);
                        return;
                    } else {
                        Logger.debug(TAG, "WebView found retrying to show inline");
                    }
                }
                displayInWebView((WebView) view, nudge);
            }, nudge.getRetryDelay());
        }
    }
}
