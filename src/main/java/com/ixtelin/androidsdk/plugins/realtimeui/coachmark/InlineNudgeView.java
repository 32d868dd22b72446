/*
 * Finds the on-screen view a nudge should point at, attaches itself next to that view, and handles
 * touches, auto-dismiss and removal. The search uses one of four paths: a native view lookup, a
 * Flutter view-tree request, a Jetpack Compose helper, or keyboard bounds stored in session
 * attributes. The constructor calls show, which calls configure. configure copies the nudge
 * settings into fields, then either waits for "s"-type scripts evaluated through
 * InlineScriptListener or starts retryFindView, which re-runs locateTarget until the target is
 * found or remainingTimeout is used up. Once a target is found, subclasses build their UI in
 * onConfigAttached; display and attachNudge add the view to parentGroup, and dismissNudge and
 * removeNudge take it down. Flags such as targetFound, viewFound, visibleToUser, isRemoved and
 * dismissing are shared with the script listener and runnables in this package, which read and
 * write them directly.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.ce.ARRV2;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.ce.Finder;
import com.ixtelin.androidsdk.core.ce.models.IxtelinView;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.ButtonData;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionItem;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ButtonClickInfo;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ScriptAction;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.ButtonsLayout;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic base class for inline nudge views.
 *
 * Subclasses implement: onConfigAttached()
 *
 * Shared features: touch handling, dismiss, retry/timeout, auto-dismiss,
 * badge support.
 */
public abstract class InlineNudgeView extends FrameLayout implements ButtonsLayout.ButtonClickListener {
    /**
     * Also used by InlineScriptListener for its failure log.
     */
    static final String LOG_TAG = InlineNudgeView.class.getSimpleName();

    protected BaseNudge nudgeData;
    /**
     * Copied from the nudge in configure, after the overlay early return, so overlay nudges leave
     * it at 0.
     */
    protected double displayRatio;

    /**
     * Holds the raw script until it is replaced by resolved text: synchronously for template
     * actions, or later by InlineScriptResultRunnable for "s" actions.
     */
    protected String primaryScript;
    protected String secondaryScript;
    protected String nudgeId;
    protected String campaignName;
    protected String screenName;
    protected String displayType;
    protected String nudgeType;
    protected String pageName;
    /**
     * Null when the configured side is not exactly TOP, BOTTOM, LEFT or RIGHT.
     */
    protected AnchorSide anchorSide;
    protected String layoutId;
    protected boolean autoDismiss;
    /**
     * Milliseconds that display waits before posting autoDismissRunnable; a value of 0 or less
     * schedules nothing.
     */
    protected long autoDismissDelay;
    protected boolean walkThrough;
    /**
     * Switches locateTarget to findKeyboardTarget and stops registerListeners and
     * getLatestPositionOfTargetView from treating the target as a native view.
     */
    protected boolean keyboardMode;
    /**
     * Chooses window coordinates over screen coordinates for the target, and makes attachNudge add
     * this view with default layout params instead of MATCH_PARENT.
     */
    protected boolean addToRootView;
    /**
     * Read only in the native branch of handleTouch, where it stops outside taps from dismissing
     * the nudge.
     */
    protected boolean touchBlocked;
    protected boolean dismissOnOutsideTouch;
    /**
     * Affects only the RN/Flutter/Compose branch of handleTouch: it decides whether an outside
     * touch on a badge is consumed.
     */
    protected boolean badgeTouchable;
    protected boolean hasPrimaryStep;
    protected boolean hasSecondaryStep;
    /**
     * Package-private so InlineScriptListener can set it; once set, every later script result for
     * this view is treated as failed until configure resets it.
     */
    boolean scriptFailed;
    protected ScriptAction primaryAction;
    protected ScriptAction secondaryAction;

    // for text elements
    protected String titleText, bodyText, buttonText;

    protected ArrayList<ActionItem> actions;

    protected boolean hasPrimaryButton = false;
    protected boolean hasSecondaryButton = false;

    protected ButtonData primaryButton;
    protected ButtonData secondaryButton;
    protected ArrayList<ActionData> buttons;
    /**
     * Supplies "cv_id" and "cv_search_type" for the Compose lookup and "root_element" for the
     * Flutter request; null turns both features off.
     */
    protected JSONObject composeConfig = null;

    protected boolean shown = false;
    /**
     * Reset to false when a retry loop starts and set to true once retries end, whether or not the
     * target was found.
     */
    protected boolean timedOut = false;

    /**
     * One-shot action that runs after the next dispatchDraw and is then cleared;
     * onAttachedToWindow fills it so the shown event is logged on the first draw.
     */
    protected Runnable pendingDrawAction;
    /**
     * Set by dismissNudge and by applyFoundViews before onConfigAttached; a queued retry sees it
     * and stops without posting another attempt.
     */
    protected boolean dismissing = false;

    protected Context viewContext;
    /**
     * viewFound means a lookup returned a view; targetFound means the target was also usable, and
     * locateTarget does nothing more once it is set.
     */
    protected boolean targetFound;
    protected boolean viewFound;
    /**
     * Gates the dismiss events in dismissNudge and the re-lookup in refreshLayout; it is cleared
     * whenever configure restarts a search or a nudge is refused.
     */
    protected boolean visibleToUser;
    protected View targetView;
    protected ViewGroup parentGroup;
    protected View overlayView;
    protected View secondaryView;
    protected View tertiaryView;
    /**
     * Makes removeNudge run its teardown once and makes dismissNudge return early.
     */
    protected boolean isRemoved;
    protected int statusBarHeight;
    protected int rotation;
    protected int navBarHeight;
    protected int navBarWidth;
    /**
     * Screen y of parentGroup's top, subtracted from targetBounds so target positions are relative
     * to the parent instead of the screen.
     */
    protected int targetTopOffset;
    protected boolean isPortrait;
    protected int screenHeight;
    protected int screenWidth;
    /**
     * Reused buffer for getLocationOnScreen and getLocationInWindow results.
     */
    protected int[] screenLocation = new int[2];
    protected String searchType;
    protected String viewId;
    /**
     * Session attribute key whose value is a JSON object with x, y, width and height for keyboard
     * mode.
     */
    protected String boundsKey;
    /**
     * Added to and removed from the target's ViewTreeObserver as a pair by registerListeners and
     * unregisterListeners.
     */
    protected ViewTreeObserver.OnPreDrawListener preDrawListener;
    protected ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Copy of the latest ACTION_DOWN, replayed to the target when a later event of the gesture
     * lands on it.
     */
    private MotionEvent lastDownEvent;
    protected ValueAnimator animator;
    /**
     * Root view of the top-most window that is not one of the SDK's own, found by
     * getRootViewToAddToast and used to host the banner.
     */
    protected ViewGroup toastParent = null;
    /**
     * Read from the stored "TestDeviceAdded" string; banners are shown only when it is true.
     */
    protected boolean isTestDevice = false;
    /**
     * Reason the last search failed, shown in the banner; lastStatusMessage lets locateTarget
     * update the banner only when the text changes.
     */
    protected String statusMessage = "";
    protected String lastStatusMessage = "";
    /**
     * When false, checkContentOverflow lets the nudge show without checking anything.
     */
    protected boolean checkOverflow = false;
    protected boolean isFlutter = false;
    /**
     * Set when the first banner is shown; later failed searches update that banner's text instead
     * of opening a new one.
     */
    protected boolean toastShown = false;
    /**
     * The target's hit rect moved to absolute coordinates and then shifted up by targetTopOffset;
     * used for touch hit tests.
     */
    protected Rect targetBounds = new Rect();
    protected Rect screenRect = new Rect();
    protected Rect visibleFrame = new Rect();
    /**
     * Both stay at -1, meaning no retries, unless configure sees a timeout of at least 5000 ms.
     */
    protected long remainingTimeout = -1;
    protected long retryInterval = -1;
    protected boolean isJetpackCompose = false;
    protected String platformName = "android";
    /**
     * Volatile so the capture event is sent at most once, even though it is sent from a background
     * dispatch.
     */
    private volatile boolean captureSent = false;

    /**
     * Runs only while a target is found. onAutoDismiss is an overridable hook that does nothing in
     * this base class when autoDismiss is true; the non-forceful dismissNudge then goes through
     * because targetFound holds. Badges are also marked terminated so they do not come back.
     */
    protected Runnable autoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (targetFound) {
                if (autoDismiss) {
                    onAutoDismiss("auto_dismiss");
                }
                dismissNudge(false, "auto_dismiss");
                if (nudgeData.getDisplayType().equals("badge")) {
                    ApxUtils.setTerminated(nudgeId);
                    Logger.debug(LOG_TAG, "Termination Condition Satisfied: " + campaignName);
                }
            }
        }
    };
    /**
     * Main-looper handler created only by the three-argument constructor; removeNudge checks it
     * for null because the one-argument constructor leaves it unset.
     */
    protected Handler handler;

    // ---- Abstract methods ----

    /**
     * Called when views are found and nudge can be displayed.
     */
    protected abstract void onConfigAttached(BaseNudge nudgeData);

    // ---- Constructor ----

    public InlineNudgeView(Context context) {
        super(context);
    }

    /**
     * Reads the real display size, which includes system bars, together with the display rectangle
     * and rotation, and then calls show. Configuration and the first search therefore run inside
     * this constructor, before any subclass field initialisers have run, so code reached from here
     * must not rely on those fields.
     */
    public InlineNudgeView(Context context, BaseNudge nudge, String viewId) {
        this(context);

        // The auto-dismiss timer runs on the main looper, so its callbacks can touch views.
        handler = new Handler(Looper.getMainLooper());
        this.nudgeData = nudge;
        this.isFlutter = SDKController.getInstance().isFlutter();
        this.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        this.setTag("ixtelinLayout");
        // screenRect and rotation come from the same default display; onTouchEvent uses rotation
        // to correct touch positions in landscape.
        windowManager.getDefaultDisplay().getRectSize(screenRect);
        rotation = windowManager.getDefaultDisplay().getRotation();
        show(nudge, viewId);
    }

    // ---- Target Finding ----

    /**
     * Stores the top of the parent group on screen as the offset for target bounds.
     */
    final void updateTargetRect(){
        if (parentGroup != null) {
            Rect tmpRect = new Rect();
            parentGroup.getHitRect(tmpRect);
            parentGroup.getLocationOnScreen(screenLocation);
            // getHitRect gives a position relative to the parent, so the rect is moved to the
            // parent's screen location; its top then becomes the absolute y offset.
            tmpRect.offsetTo(screenLocation[0], screenLocation[1]);
            targetTopOffset = tmpRect.top;
        }
    }

    /**
     * Attempt to locate the target view. If not found and timeout allows, retries
     * periodically.
     */
    void retryFindView(ExecutionListener afterExecuteListener) {

        // Finds the banner's host before the first attempt, because locateTarget may call
        // showToast straight away.
        if (canShowToast()) {
            getRootViewToAddToast();
        }

        // The first attempt runs synchronously; delayed retries follow only if it fails.
        locateTarget(afterExecuteListener);
        // Retries need both values to be positive. For example, with timeout 5000 and interval
        // 1000 the budget goes 4000 before the first post, then 3000, 2000, 1000 and 0 across
        // retries; the retry that sees 0 gives up, so there are six attempts over about five
        // seconds.
        if (!targetFound && remainingTimeout > 0 && retryInterval > 0) {
            SDKController sdkController = SDKController.getInstance();
            // Cleared so that a dismissal left over from an earlier loop does not stop this new
            // loop at once.
            timedOut = false;
            dismissing = false;
            remainingTimeout = remainingTimeout - retryInterval;
            sdkController.dispatchToMainThread(new Runnable() {
                @Override
                public void run() {
                    // A dismissal or a successful applyFoundViews has taken over, so the loop ends
                    // without posting again.
                    if(dismissing){
                        return;
                    }
                    // A target found by an earlier retry but not yet shown is rebuilt through
                    // onConfigAttached; no further retry is posted, so this ends the loop.
                    if(targetFound && !visibleToUser){
                        parentGroup.removeView(InlineNudgeView.this);
                        onConfigAttached(nudgeData);
                        return;
                    }
                    locateTarget(afterExecuteListener);
                    // Keeps looping only while a full interval of budget remains; the last
                    // remainder shorter than one interval is not waited out.
                    if (remainingTimeout >= retryInterval) {
                        remainingTimeout = remainingTimeout - retryInterval;
                        sdkController.dispatchToMainThread(this, retryInterval);
                    } else {
                        // The failure is reported only if the final attempt also missed; timedOut
                        // is set either way.
                        if(!targetFound) {
                            failAndHide("View not found (flutter) timeout");
                            RealtimeUtils.logNudgeNotShownWithReason(nudgeId, campaignName, "View not found timeout", nudgeData.getAttributes());
                            // Seconds come from integer division, so a 7500 ms timeout is shown as
                            // "7 sec".
                            showToast("Target element is not found in the set time limit " + (nudgeData.getTimeoutMs() / 1000) + " sec", 3000);
                            if (afterExecuteListener != null) {
                                afterExecuteListener.onAfterExecute(null, true);
                            }
                        }
                        timedOut = true;
                    }
                }
            }, retryInterval);
        } else {
            // No retry budget: one attempt was made, so a miss is reported straight away, with a
            // shorter banner than in the retry path.
            if (!targetFound) {
                failAndHide("View not found (flutter) timeout");
                showToast("Target element is not found in the set time limit " + (nudgeData.getTimeoutMs() / 1000) + " sec", 1000);
                RealtimeUtils.logNudgeNotShownWithReason(nudgeId, campaignName, "View not found timeout", nudgeData.getAttributes());
                if (afterExecuteListener != null) {
                    afterExecuteListener.onAfterExecute(null, true);
                }
            }
            timedOut = true;
        }
    }

    /**
     * For action type "s", the "cmds" text and "vmap" object are handed to ContextEvaluator, and
     * the result arrives later through InlineScriptListener. Otherwise the template is resolved
     * synchronously and stored straight away. In the "s" branch the scriptText argument is
     * ignored, and reassigning the parameter never changes the caller's value.
     */
    private void resolveScriptText(String scriptText, ScriptAction scriptAction, BaseNudge configData, ExecutionListener afterExecuteListener, boolean isPrimary, boolean secondaryPending) {
        SDKController sdkController =  SDKController.getInstance();
        if ("s".equals(scriptAction.getType())) {
            JSONObject json = scriptAction.getScript();
            // optString gives an empty string when "cmds" is missing, and optJSONObject gives null
            // for a missing "vmap".
            scriptText = json.optString("cmds");
            JSONObject vmap = json.optJSONObject("vmap");
            ContextEvaluator.getInstance().evaluateScript(scriptText, vmap,
                    new InlineScriptListener(this, configData, afterExecuteListener, sdkController, isPrimary, secondaryPending));
        } else {
            scriptText = RealtimeUtils.resolveTemplate(getContext(), scriptAction.getTemplate(), scriptText, scriptAction.getTemplateKey());
            if (isPrimary){
                primaryScript = scriptText;
            }else{
                secondaryScript = scriptText;
            }
        }
    }

    /**
     * Matching is case-sensitive, so "top" gives null. A null side makes the String switch throw
     * NullPointerException.
     */
    private AnchorSide parseAnchorSide(String side) {
        switch (side) {
            case "TOP":
                return AnchorSide.TOP;
            case "BOTTOM":
                return AnchorSide.BOTTOM;
            case "LEFT":
                return AnchorSide.LEFT;
            case "RIGHT":
                return AnchorSide.RIGHT;
            default:
                return null;
        }

    }

    /**
     * Asks the Flutter side for its view tree; the result is handled asynchronously,
     * so this always returns false.
     */
    private boolean findFlutterView(ExecutionListener afertExecuteListener) {
        try {
            JSONObject data = new JSONObject();
            // The request carries the name "n", the app's screen density "d" and, when
            // composeConfig is set, its "root_element" (defaulting to an empty string).
            data.put("n","apx_avf");
            Context appContext = SDKController.getInstance().getContext();
            float density = appContext.getResources().getDisplayMetrics().density;
            data.put("d",density);
            if(composeConfig != null) {
                data.put("root_element", composeConfig.optString("root_element", ""));
            }
            // The reply arrives later; a null result leaves the current target state untouched.
            UIManager.getInstance().getBidiEvents().sendAndGet(data, result -> {
                if (result == null) {
                    return;
                }
                // Without a find config from the nudge, one is built from viewId and searchType.
                JSONObject find_config = nudgeData.getFindConfig();
                if (find_config == null) {
                    find_config = ApxUtils.createFindConfig(viewId, searchType);
                }
                Pair<IxtelinView, IxtelinView> viewPair = null;
                // A lookup exception leaves viewPair null, which clears the target below.
                try {
                    viewPair = ARRV2.findView(find_config, "flutter", result);
                } catch (Exception e) {
                    Logger.debug(LOG_TAG, "Error while finding view in flutter: " + e.getMessage());
                }
                // The screen is checked again because the user may have navigated away while the
                // request was pending.
                if (isScreenMatching() && viewPair != null) {
                    applyFoundViews(viewPair, afertExecuteListener);
                } else {
                    clearTarget();
                }
            });

        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Logs the reason, forgets the target and marks the inline slot as not showing; it does not
     * remove this view from any parent.
     */
    private void failAndHide(String message) {
        Logger.e(LOG_TAG, message, null);
        clearTarget();
        UIManager.getInstance().setShowing("IN_LINE", false);
    }

    /**
     * Finds the hosting Android view through ARR.find using cv_id and cv_search_type, asks the
     * Jetpack helper for that view's children, and runs ARRV2.findView on them; a match goes to
     * applyFoundViews. Every path returns false, so locateTarget learns about success only through
     * the state that applyFoundViews sets.
     */
    private boolean findJetpackComposeView(ExecutionListener afertExecuteListener) {
        try {
            JSONObject findData = nudgeData.getFindConfig();
            if(composeConfig == null) {
                return false;
            }
            String composeViewId = composeConfig.optString("cv_id");
            String composeViewSearchType = composeConfig.optString("cv_search_type");

            // optString returns an empty string for a missing "cv_id", so a missing id ends the
            // search here.
            if(composeViewId.isEmpty()){
                return false;
            }
            try {
                Finder finder = createFinder(nudgeData, composeViewId, composeViewSearchType);
                Pair<View, ViewGroup> pair = ARR.find(finder);
                View parentView = pair.first;
                if (parentView == null) {
                    Logger.debug(LOG_TAG, "Failed to find compose view");
                    return false;
                }
                JSONObject jetpackChildren = SDKController.getInstance().getIxtelinJetpackHelper().getAllViews(parentView,"","");
                // If the helper returns no tree, the target state is left as it was.
                if (jetpackChildren != null){
                    Pair<IxtelinView, IxtelinView> viewPair = null;
                    try {
                        viewPair = ARRV2.findView(findData, "jetpack_compose", jetpackChildren);
                    } catch (Exception e) {
                        Logger.debug(LOG_TAG, "Error while finding view in flutter: " + e.getMessage());
                    }
                    if (isScreenMatching() && viewPair != null) {
                        applyFoundViews(viewPair, afertExecuteListener);
                    } else {
                        clearTarget();
                    }
                }
            } catch (Exception e) {
                Logger.debug(LOG_TAG, "Failed to find view in jetpack compose due to " + e.getMessage());
                return false;
            }
        } catch (Exception e) {
            Logger.debug(LOG_TAG, "Failed to find the view " + e.getMessage());
            return false;
        }
        return false;
    }

    private void applyFoundViews(Pair<IxtelinView, IxtelinView> viewPair, ExecutionListener afertExecuteListener) {

        // If the pair has no first view, the rect stays all zeros and is rejected by the next
        // check.
        Rect rect = new Rect();
        if (viewPair.first != null) {
            targetView = viewPair.first.getView();
            viewPair.first.getBounds(rect);
        }
        if (viewPair.second != null) {
            parentGroup = (ViewGroup) viewPair.second.getView();
        }
        // All-zero bounds are treated as a target that is not on the current screen; the message
        // tells the user where to go.
        if(rect.top == 0 && rect.left ==0 && rect.right==0  && rect.bottom==0){
            Logger.e(LOG_TAG, "View not found in the window", null);
            statusMessage = "Target element is not in the present screen."+"Move to the " + "\"" + nudgeData.getScreenName() + "\".";
            clearTarget();
            return;
        }
        // The bounds are stored on the nudge even if the parent check below fails.
        nudgeData.setTargetRect(rect);
        if (parentGroup == null){
            failAndHide("Failed to find the view");
            if (afertExecuteListener != null) {
                afertExecuteListener.onAfterExecute(null, true);
            }
            return;
        }
        // The parent offset and status bar height are refreshed before the viewport check, so
        // isTargetVisible and layout use current values.
        updateTargetRect();
        getStatusBarHeight();
        parentGroup.getWindowVisibleDisplayFrame(visibleFrame);
        // A target outside the window's visible frame, for example scrolled off, is dropped so a
        // later retry can try again.
        if (!Rect.intersects(visibleFrame, rect)) {
            Logger.e(LOG_TAG, "View is not in viewport", null);
            statusMessage = "View is not yet in the present visible area. Please move to the target element.";
            clearTarget();
            return;
        }
        targetBounds.set(rect);
        // Lets the nudge draw past the parent's bounds.
        parentGroup.setClipChildren(false);
        viewContext = parentGroup.getContext();
        getNavBarWidthAndHeight();
        targetFound = true;
        viewFound = true;
        setWillNotDraw(true);
        // The listener hears of success before the view is rebuilt by onConfigAttached.
        if (afertExecuteListener != null) {
            afertExecuteListener.onAfterExecute(null, false);
        }
        // The view is detached so onConfigAttached starts from a view with no parent.
        parentGroup.removeView(this);
        // Auto-dismiss nudges skip the canShowNudge check. Setting dismissing stops any pending
        // retry from running after the nudge is built.
        if(autoDismiss || UIManager.getInstance().canShowNudge()){
            dismissing = true;
            isRemoved = false;
            targetFound = true;
            viewFound = true;
            onConfigAttached(nudgeData);
        }else{
            isRemoved = true;
            targetFound = false;
            viewFound = false;
            visibleToUser = false;
        }
    }

    /**
     * Runs one attempt at finding the target, using the lookup that fits the platform.
     */
    private void locateTarget(ExecutionListener afterExecuteListener) {
        // Once a target is found, later retries do nothing.
        if (targetFound) {
            return;
        }
        boolean found;
        // The Flutter request only starts an asynchronous lookup and always reports false, so the
        // method returns without touching the banner; the result is applied in applyFoundViews.
        if (isFlutter) {
            found = findFlutterView(afterExecuteListener);
            if (!found) {
                return;
            }
        } else if (isJetpackCompose) {
            // Without a find config, the Compose helper's rectangle for viewId is used; with one,
            // the asynchronous tree search in findJetpackComposeView is used.
            if (nudgeData.getFindConfig() == null) {
                if (SDKController.getInstance().getIxtelinJetpackHelper() != null) {
                    if (!isScreenMatching()) {
                        clearTarget();
                        return;
                    }
                    Rect targetViewRect = SDKController.getInstance().getIxtelinJetpackHelper().getTargetViewRect(viewId);
                    if (targetViewRect != null) {
                        int left = targetViewRect.left;
                        int top = targetViewRect.top;
                        int right = targetViewRect.right;
                        int bottom = targetViewRect.bottom;
                        // The parent is the root of the top-most window that is not one of the
                        // SDK's own; if no such window exists, parentGroup keeps its earlier
                        // value.
                        getParentRootView();
                        if (parentGroup == null) {
                            Logger.e(LOG_TAG, "Failed to find the parent", null);
                            clearTarget();
                            return;
                        }
                        updateTargetRect();
                        getStatusBarHeight();
                        parentGroup.getWindowVisibleDisplayFrame(visibleFrame);
                        if (!visibleFrame.intersects(left, top, right, bottom)) {
                            Logger.e(LOG_TAG, "View is not in viewport, aborting", null);
                            clearTarget();
                            return;
                        }
                        viewContext = parentGroup.getContext();
                        // targetView becomes a detached View laid out at the helper's bounds, so
                        // later code can treat it like a native target.
                        placeView(left, top, right, bottom);
                        viewFound = true;
                        found = true;
                    } else {
                        Logger.debug(LOG_TAG, "Target View Rect is null (JC)");
                        found = false;
                    }
                } else {
                    found = false;
                }
            } else {
                // Any match is applied inside findJetpackComposeView through applyFoundViews, so
                // this attempt counts as not found and the banner path still runs.
                findJetpackComposeView(afterExecuteListener);
                found = false;
            }
        } else if (!keyboardMode) {
            found = locateTargetView();
        } else if (displayType.equals("inline") || displayType.equals("badge")) {
            found = findKeyboardTarget();
        } else {
            found = false;
        }
        // The first failure opens a banner that lasts for the nudge's timeout. Later failures
        // change its text only when the reason differs, for example from "not in the present
        // screen" to "not in the visible area".
        if (!found) {
            if (!toastShown) {
                showToast(statusMessage, (int) nudgeData.getTimeoutMs());
            } else if (!lastStatusMessage.equals(statusMessage) && canShowToast()) {
                MessageBanner.updateText(statusMessage);
            }
            lastStatusMessage = statusMessage;
            return;
        }
        // On success the banner is cleared, the visible frame is taken from the target's root, and
        // the nav bar size is refreshed before targetFound is set.
        if (targetView != null) {
            clearToastState();
            parentGroup.setClipChildren(false);
            targetView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
            getNavBarWidthAndHeight();
            targetFound = true;
            setWillNotDraw(true);
        }
    }

    /**
     * Builds the target from bounds stored in the session attributes, relative to the keyboard's input area.
     */
    private boolean findKeyboardTarget() {
        List<ARR.Model> models = RealtimeUtils.getRootViewModels();
        Rect inputRect = new Rect(0, 0, 0, 0);
        int size = models.size();
        // The last root view in the list is taken as the keyboard window; an empty list means
        // there is no keyboard view.
        View keyboardView = size > 0 ? models.get(size - 1).view : null;
        String message;
        if (keyboardView == null) {
            message = "View not found in keyboard";
        } else {
            // inputRect is the hit rect of the input area's first grandchild and stays all zeros
            // when the first child is not a ViewGroup. For example, an inputRect top of 1600 with
            // bounds x 20, y 40, width 300, height 80 lays the target out at (20, 1640, 320,
            // 1720).
            View childAt = ((ViewGroup) keyboardView.findViewById(android.R.id.inputArea)).getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ((ViewGroup) childAt).getChildAt(0).getHitRect(inputRect);
            }
            if (TextUtils.isEmpty(boundsKey)) {
                message = "View bounds key is empty, can't proceed further";
            } else {
                JSONObject bounds = null;
                try {
                    // A missing key reads as "{}", which has no entries; a parse failure leaves
                    // bounds null; both end in the "not given" message.
                    bounds = new JSONObject(SDKController.getInstance().getSessionAttributes().optString(boundsKey, "{}"));
                } catch (JSONException e) {
                }
                if (bounds != null && bounds.length() >= 1) {
                    try {
                        // If any of the four keys is missing, getInt throws and the nudge is
                        // failed as having invalid bounds.
                        int left = inputRect.left + bounds.getInt("x");
                        int top = inputRect.top + bounds.getInt("y");
                        int width = bounds.getInt("width");
                        int height = bounds.getInt("height");
                        targetView = new View(getContext());
                        targetView.setX(left);
                        targetView.setY(top);
                        targetView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                        targetView.layout(left, top, width + left, height + top);
                    } catch (JSONException e) {
                        Logger.e(LOG_TAG, e.getMessage(), null);
                        failAndHide("Invalid view bounds, aborting");
                        return false;
                    }
                    // The parent comes from the view returned by the before-show listener, not
                    // from the keyboard window.
                    parentGroup = (ViewGroup) UIManager.getInstance().getOnBeforeShowListener().getView().getParent();
                    parentGroup.setClipChildren(false);
                    viewContext = parentGroup.getContext();
                    // targetFound is not set here; locateTarget sets it after this returns true.
                    return true;
                }
                message = "View bounds are not given, can't proceed further";
            }
        }
        failAndHide(message);
        return false;
    }

    /**
     * Looks up the system "navigationBarBackground" id inside parentGroup, so parentGroup must be
     * set. If the bar is not found, the earlier sizes are kept.
     */
    private void getNavBarWidthAndHeight() {
        int identifier = getResources().getIdentifier("navigationBarBackground", "id", "android");
        if (identifier > 0) {
            View navBar = parentGroup.findViewById(identifier);
            if (navBar != null) {
                navBarHeight = navBar.getHeight();
                navBarWidth = navBar.getWidth();
            }
        }
    }

    // Uses the root of the top-most window that does not belong to the SDK.
    private void getParentRootView() {
        // Walks from the end of the list and skips views whose class name starts with "com.ixtelin".
        // parentGroup stays unchanged if every view is skipped.
        List<ARR.Model> models = ARR.getInstance().getList();
        if (models != null && models.size() > 0) {
            for (int i = models.size() - 1; i >= 0; i--) {
                ARR.Model model = models.get(i);
                if (!model.view.getClass().getName().startsWith("com.ixtelin")) {
                    parentGroup = (ViewGroup) model.view.getRootView();
                    return;
                }
            }
        }
    }

    /**
     * Walks the root views newest first, like getParentRootView, but stores the result in
     * toastParent; if every view is skipped, toastParent is unchanged.
     */
    private void getRootViewToAddToast() {
        List<ARR.Model> models = ARR.getInstance().getList();
        if (models != null && models.size() > 0) {
            for (int i = models.size() - 1; i >= 0; i--) {
                ARR.Model model = models.get(i);
                if (!model.view.getClass().getName().startsWith("com.ixtelin")) {
                    toastParent = (ViewGroup) model.view.getRootView();
                    return;
                }
            }
        }
    }

    private void getStatusBarHeight() {
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reset first so that a missing system resource gives 0 instead of a stale height.
        statusBarHeight = 0;
        if (identifier > 0) {
            statusBarHeight = getResources().getDimensionPixelOffset(identifier);
        }
    }

    /**
     * When viewFound is already set, the stored targetView is reused and only its visibility is
     * checked again. Otherwise the advanced find config, when it is non-empty, takes priority over
     * the id-based finder. A found but hidden target keeps viewFound true, so the next retry skips
     * the lookup and only checks visibility.
     */
    private boolean locateTargetView() {
        if (!viewFound) {
            Pair<View, ViewGroup> pair = new Pair<>(null, null);
            JSONObject advancedConfig = nudgeData.getAdvancedFindConfig();
            if (advancedConfig != null && advancedConfig.length() != 0) {
                try {
                    Logger.debug("", "Finding view with advanced view finding");
                    Pair<IxtelinView, IxtelinView> avfPair = ARRV2.findView(nudgeData.getAdvancedFindConfig(), platformName, null);
                    if (avfPair.first != null) {
                        if (avfPair.first.getTag() != null) {
                            // A tag on the found view replaces viewId, and later tag checks in
                            // updateVisibility compare against this value.
                            viewId = avfPair.first.getTag();
                        }
                        pair = new Pair<>(avfPair.first.getView(), (ViewGroup) avfPair.second.getView());
                    }
                } catch (Exception e) {
                    Logger.e(LOG_TAG, "Exception when finding view with avf:" + e.getMessage(), null);
                }
            } else {
                Finder finder = createFinder(nudgeData, viewId, searchType);
                try {
                    pair = ARR.find(finder);
                } catch (Exception e) {
                    Logger.e(LOG_TAG, e.getMessage(), null);
                }
            }
            // Assigned even when the lookup failed, in which case both become null.
            targetView = pair.first;
            parentGroup = pair.second;
        }
        if (targetView == null) {
            statusMessage = "Target element is not in the present screen." + "Move to the " + "\"" + nudgeData.getScreenName() + "\".";
            failAndHide("View not found in the window");
            return false;
        }
        viewFound = true;
        // isTargetVisible sets statusMessage for whichever check failed.
        if (!isTargetVisible()) {
            return false;
        }
        viewContext = targetView.getRootView().getContext();
        return true;
    }

    // Matches the expected screen against either the current screen name or the current activity.
    private boolean isScreenMatching() {
        String currentScreen = UIManager.getInstance().getActivityName();
        String activityName;
        if (UIManager.getInstance().getCurrentActivity() != null) {
            activityName = UIManager.getInstance().getCurrentActivity().getClass().getName();
        } else {
            activityName = null;
        }
        String expectedScreen = nudgeData.getScreenName();
        // Either match is enough; a null current screen or activity never matches.
        boolean screenMatches = currentScreen != null && currentScreen.equals(expectedScreen);
        boolean activityMatches = activityName != null && activityName.equals(expectedScreen);
        if (!screenMatches && !activityMatches) {
            Logger.debug(LOG_TAG, "Screens mismatch. Current Screen: " + currentScreen + ", Current Activity: " + activityName + " Expected: " + expectedScreen);
            return false;
        }
        return true;
    }

    /**
     * Clears only the fields that mark a usable target; viewFound and visibleToUser keep their
     * values.
     */
    private void clearTarget() {
        targetView = null;
        targetFound = false;
        parentGroup = null;
    }

    // Anchors the nudge to the content view of the top-most app window.
    final void attachToContentRoot() {
        // These flags are set before the window walk, so even when every window is skipped the
        // view counts as found with keyboard, walkthrough and root-view modes turned off.
        targetFound = true;
        viewFound = true;
        walkThrough = false;
        addToRootView = false;
        keyboardMode = false;
        List<ARR.Model> models = RealtimeUtils.getRootViewModels();
        for (int i = models.size() - 1; i >= 0; i--) {
            ARR.Model model = models.get(i);
            if (!model.view.getClass().getName().contains("plugins.wysiwyg")
                    && !model.view.getClass().getName().contains("PopupWindow")) {
                // targetView and parentGroup both become the window's android.R.id.content view;
                // windows whose class name contains "plugins.wysiwyg" or "PopupWindow" are passed
                // over.
                targetView = parentGroup = (ViewGroup) model.view.getRootView().findViewById(android.R.id.content);
                break;
            }
        }
    }

    /**
     * Sizes use absolute differences, so reversed coordinates still give a positive box. For
     * example, left 300 and right 100 give width 200 and a layout from 300 to 500.
     */
    private void placeView(int left, int top, int right, int bottom) {
        targetView = new View(getContext());
        targetView.setX(left);
        targetView.setY(top);
        targetView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);
        right = width + left;
        bottom = height + top;
        targetView.layout(left, top, right, bottom);
    }

    /**
     * An empty viewId gives an "advanced" finder that returns the nudge's selector config. Any
     * other id gives a "simple" query holding the resource id, the raw id string and the search
     * type.
     */
    protected Finder createFinder(BaseNudge configData, String viewId, String searchType) {
        Finder finder;
        if (viewId.equals("")) {
            finder = new Finder() {
                @Override
                public JSONObject getQ() {
                    return configData.getSelectorConfig();
                }

                @Override
                public String getT() {
                    return "advanced";
                }
            };
        } else {
            Resources resources = getContext().getResources();
            // getIdentifier returns 0 when no resource id matches; the query still carries the
            // string, so the lookup can search by it.
            int viewIntId = resources.getIdentifier(viewId, "id",
                    getContext().getPackageName());
            finder = new Finder() {
                @Override
                public JSONObject getQ() throws JSONException {
                    JSONObject jQ = new JSONObject();
                    jQ.put("id", viewIntId);
                    jQ.put("search", viewId);
                    jQ.put("type", searchType);
                    return jQ;
                }

                @Override
                public String getT() {
                    return "simple";
                }
            };
        }
        return finder;
    }

    // ---- Shared button handling ----

    @Override
    public void onButtonClick(View view, final ActionData buttonData) {
        ButtonClickInfo clickInfo = buttonData.getClickInfo();
        if (view != null && clickInfo != null) {
            Context context = (targetView != null) ? targetView.getContext() : view.getContext();
            Context ctx = (targetView != null) ? targetView.getContext() : view.getContext();
            Context appContext = ctx.getApplicationContext();
            Logger.debug(LOG_TAG, "Context is: " + context + "Application Context: " + appContext);
            RealtimeUtils.handleInAppClick(true, nudgeId, campaignName, buttonData.getActionData().getActionId(), appContext, clickInfo, new ActionCallback() {
                @Override
                public void onAction() {
                    removeNudge();
                }
            });
        }
    }

    public void show(BaseNudge nudgeData, String viewId){
        // Starts configuration with no listener, so success and failure are reported only through
        // logs and UIManager.
        configure(nudgeData, viewId, null);
    }

    /**
     * Reads the nudge configuration and starts looking for the target view.
     */
    public void configure(BaseNudge nudgeData, String viewId, ExecutionListener afterExecuteListener) {
        // These flags are reset so that a reused view starts a fresh search.
        isRemoved = false;
        targetFound = false;
        viewFound = false;
        visibleToUser = false;
        this.isTestDevice = SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true");
        this.nudgeId = nudgeData.getNudgeId();
        this.campaignName = nudgeData.getCampaignName();
        this.screenName = nudgeData.getScreenName();
        this.displayType = nudgeData.getDisplayType();
        this.nudgeType = nudgeData.getNudgeType();
        this.pageName = nudgeData.getPageName();
        this.walkThrough = nudgeData.isWalkThrough();
        this.autoDismiss = nudgeData.isAutoDismiss();
        this.viewId = viewId;
        this.searchType = nudgeData.getSearchType();
        this.displayType = nudgeData.getDisplayType();
        this.boundsKey = nudgeData.getBoundsKey();
        this.composeConfig = nudgeData.getComposeConfig();
        String platform = nudgeData.getPlatformName();
        this.platformName = platform;
        if (platform.equals("jetpack_compose")) {
            this.isJetpackCompose = true;
        }
        this.autoDismissDelay = nudgeData.getAutoDismissDelay();
        // Overlay nudges skip anchors, scripts, timeouts and buttons, and are attached to the
        // content root straight away.
        if (nudgeType.equals("overlay")) {
            attachToContentRoot();
            return;
        }
        this.anchorSide = parseAnchorSide(nudgeData.getAnchorSide());
        this.layoutId = nudgeData.getLayoutId();

        // Script mode: step-based execution
        this.hasPrimaryStep = nudgeData.hasPrimaryStep();
        this.hasSecondaryStep = nudgeData.hasSecondaryStep();
        this.scriptFailed = false;
        this.primaryAction = nudgeData.getPrimaryAction();
        this.secondaryAction = nudgeData.getSecondaryAction();
        // Becomes true when either action has type "s"; the target search is then left to
        // InlineScriptResultRunnable once a result arrives.
        boolean needScriptExecutor = false;
        if (hasPrimaryStep) {
            this.primaryScript = nudgeData.getPrimaryScript();
            this.primaryAction = nudgeData.getPrimaryAction();
            if (primaryAction != null) {
                needScriptExecutor = "s".equals(primaryAction.getType());
                // The final argument tells the primary listener to wait for the secondary result
                // when the secondary is also an "s" script.
                resolveScriptText(primaryScript, primaryAction, nudgeData, afterExecuteListener, true, secondaryAction != null && "s".equals(secondaryAction.getType()));
            }
        }
        if (hasSecondaryStep) {
            this.secondaryScript = nudgeData.getSecondaryScript();
            if (secondaryAction != null) {
                if (!needScriptExecutor){
                    needScriptExecutor = "s".equals(secondaryAction.getType());
                }
                // Always passes true, but only primary results check that flag, so a secondary
                // result always continues the flow.
                resolveScriptText(secondaryScript, secondaryAction, nudgeData, afterExecuteListener, false, true);
            }
        }

        this.displayRatio = nudgeData.getDisplayRatio();
        // A centred swipe gesture without a view id needs no target. It is anchored now when there
        // are no scripts; otherwise the script result runnable anchors it.
        if (nudgeType.equals("swipe_gesture") && viewId.equals("") && nudgeData.getAlignment().equals("center")) {
            if (!needScriptExecutor) {
                attachToContentRoot();
            }
            return;
        }

        this.keyboardMode = nudgeData.isKeyboardMode();
        this.addToRootView = nudgeData.isAddToRootView();
        this.dismissOnOutsideTouch = nudgeData.isDismissOnOutsideTouch();
        this.actions = (ArrayList<ActionItem>) nudgeData.getActions();

        this.titleText = nudgeData.getTitleText();
        this.bodyText = nudgeData.getBodyText();
        this.buttonText = nudgeData.getButtonText();
        this.remainingTimeout = nudgeData.getTimeoutMs();
        // Retries are enabled only for timeouts of at least 5000 ms, and an interval of 0 or less
        // becomes 500. A 3000 ms timeout therefore leaves retryInterval at -1 and gets a single
        // attempt.
        if (this.remainingTimeout > -1 && this.remainingTimeout >= 5000) {
            this.retryInterval = nudgeData.getRetryInterval();
            this.retryInterval = this.retryInterval <= 0 ? 500 : this.retryInterval;
        }

        primaryButton = nudgeData.getPrimaryButton();
        if (primaryButton.isPresent()) {
            hasPrimaryButton = true;
        }
        secondaryButton = nudgeData.getSecondaryButton();
        if (secondaryButton.isPresent()) {
            hasSecondaryButton = true;
        }
        this.buttons = nudgeData.getButtons();
        // Without scripts the search starts now, and updateTargetRect runs afterwards so the
        // offset reflects any parent found by the synchronous attempt.
        if (!needScriptExecutor) {
            retryFindView(afterExecuteListener);
            updateTargetRect();
        }
    }

    /**
     * Overridable hook. The base version dismisses only nudges that are not auto-dismissing,
     * passing the reason along.
     */
    protected void onAutoDismiss(String reason) {
        if(!autoDismiss) {
            dismissNudge(false, reason);
        }
    }

    /**
     * Shows a banner only on test devices with banners enabled, and schedules clearToastState
     * after the same duration so the queue and messages are reset when it ends.
     */
    public void showToast(String message, int duration) {
        if (canShowToast()) {
            toastShown = true;
            MessageBanner.showInViewGroup(message, toastParent, duration);
            SDKController.getInstance().dispatchToMainThread(this::clearToastState, duration);
        }
    }

    public void dismiss(boolean forceful) {
        dismissNudge(forceful, null);
    }
    public void dismissNudge(boolean forceful, String dismissReason) {
        clearToastState();
        // A forceful dismissal goes ahead even before a target is found; a non-forceful one needs
        // targetFound. An early return leaves dismissing unchanged.
        if (isRemoved || !(forceful || targetFound)) {
            return;
        }
        clearAnimation();
        removeNudge();
        UIManager.getInstance().setShowing("IN_LINE", false);
        RealtimeUtils.deleteCachedFiles(nudgeId);
        // Events are logged only for visible nudges that do not auto-dismiss; a forceful dismissal
        // during a walkthrough logs a cancellation instead of the usual dismiss event.
        if (!autoDismiss && visibleToUser) {
            if (forceful && walkThrough) {
                UIManager.getInstance().logEvent("walk_through_cancelled", nudgeId, campaignName);
            } else {
                UIManager.getInstance().logTypeEvent("inline_dismissed", nudgeId, campaignName, dismissReason);
            }
        }
        // Set last so that any queued retry exits when it next runs.
        dismissing = true;
    }

    // ---- Touch handling ----

    protected boolean handleTouch(MotionEvent motionEvent, RectF secViewBounds, boolean isVisible) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        boolean isTargetTouched;
        if (isVisible) {
            isTargetTouched = secViewBounds.contains((int) x, (int) y);
        } else {
            isTargetTouched = targetBounds.contains((int) x, (int) y);
        }
        boolean shouldConsume = true;
        boolean isRNApp = SDKController.getInstance().isRNApp();
        if (isRNApp || isFlutter || isJetpackCompose) {
            if (dismissOnOutsideTouch || isTargetTouched) {
                if(isTargetTouched){
                    UIManager.getInstance().logEvent("InlineTargetViewClicked", nudgeId, campaignName);
                    // Each target touch on a badge without capture raises the stored click count,
                    // and the badge is dismissed and terminated when the count equals the limit
                    // exactly; with a limit of 3, the third touch ends it. Other nudges are
                    // dismissed on the first target touch.
                    if (nudgeData.getDisplayType().equals("badge") && !nudgeData.isCaptureEnabled()) {
                        int clickCount = ContextEvaluator.getInstance().getTargetClickCount(nudgeId);
                        clickCount = clickCount + 1;
                        ApxUtils.updateTargetClickCount(nudgeId, clickCount);
                        if (clickCount == nudgeData.getTargetClickLimit()) {
                            dismissNudge(false, "target_view_clicked");
                            ApxUtils.setTerminated(nudgeId);
                            Logger.debug(LOG_TAG, "Termination Condition Satisfied: " + campaignName);
                        }
                    } else {
                        dismissNudge(false, "target_view_clicked");
                    }
                } else {
                    dismissNudge(false, "dismiss_outside_touch");
                }
            }
            // Target touches pass through (false) so the target still reacts. Outside touches are
            // consumed for non-badges, for touchable badges, and in Flutter when outside dismissal
            // is on.
            if(!isTargetTouched && dismissOnOutsideTouch && isFlutter){
                shouldConsume = true;
            } else if(isTargetTouched){
                shouldConsume = false;
            } else {
                shouldConsume = badgeTouchable || !nudgeType.equals("badge");
            }
            return shouldConsume;
        } else {
            // Acts only when outside dismissal is on and not blocked, or when the target was hit
            // and its click limit is non-zero.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP &&
                    ((!touchBlocked && dismissOnOutsideTouch) ||
                            (isTargetTouched && nudgeData.getTargetClickLimit() != 0))) {
                if(isTargetTouched){
                    UIManager.getInstance().logEvent("InlineTargetViewClicked", nudgeId, campaignName);
                    if (nudgeData.getDisplayType().equals("badge") && !nudgeData.isCaptureEnabled()) {
                        int clickCount = ContextEvaluator.getInstance().getTargetClickCount(nudgeId);
                        clickCount = clickCount + 1;
                        ApxUtils.updateTargetClickCount(nudgeId, clickCount);
                        if (clickCount == nudgeData.getTargetClickLimit()) {
                            dismissNudge(false, "target_view_clicked");
                            ApxUtils.setTerminated(nudgeId);
                            Logger.debug(LOG_TAG, "Termination Condition Satisfied: " + campaignName);
                        }
                    } else {
                        dismissNudge(false, "target_view_clicked");
                    }
                } else {
                    dismissNudge(false, "dismiss_outside_touch");
                }
            }
            return true;
        }
    }

    /**
     * Returns left, top, right and bottom from the translated position and the measured size, or
     * all zeros for a null view; x 10, y 20 and 100×50 give [10, 20, 110, 70].
     */
    public int[] getViewBounds(View view) {
        int[] result = new int[4];
        if (view != null) {
            result[0] = (int) view.getX();
            result[1] = (int) view.getY();
            result[2] = (int) view.getX() + view.getMeasuredWidth();
            result[3] = (int) view.getY() + view.getMeasuredHeight();
        }
        return result;
    }

    // ---- Target tracking ----

    protected void registerListeners() {
        // Needs a non-null targetView; keyboard, Flutter and Compose modes get no tree listeners.
        if (targetView.getViewTreeObserver().isAlive() && !keyboardMode && !isFlutter && !isJetpackCompose) {
            targetView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            targetView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * Default visibility update. If checkViewTag is true, also verifies
     * the view tag matches viewId.
     */
    protected void updateVisibility(boolean checkViewTag) {
        // A target that is not attached to a window leaves the overlay as it is. overlayView must
        // be set before this is called.
        if (!targetView.isAttachedToWindow()) {
            return;
        }
        boolean isVisible = isTargetVisible();
        Object viewTag = targetView.getTag();
        if (checkViewTag && viewTag != null) {
            isVisible = isVisible && viewTag.equals(viewId);
        }
        // INVISIBLE keeps the overlay's layout space while it is hidden.
        overlayView.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void attachNudge() {
        if (targetView == null || !targetFound) {
            Logger.debug("Ixtelin", "Could not add view since Target view is not visible");
            return;
        }
        // Three cases. A detached view is added to parentGroup unless another inline nudge, other
        // than a BadgeDisplay.ShadowNudgeView, is already a child there; badges skip that check. A
        // view already in parentGroup is left alone. A view in any other parent is moved to
        // parentGroup.
        if (getParent() == null && parentGroup != null) {
            if(!"badge".equals(displayType)){
                for (int i = 0; i < parentGroup.getChildCount(); i++) {
                    if (parentGroup.getChildAt(i) instanceof InlineNudgeView && !(parentGroup.getChildAt(i) instanceof BadgeDisplay.ShadowNudgeView)) {
                        Logger.debug(LOG_TAG, "A nudge is already attached to parent");
                        return;
                    }
                }
            }

            if (!addToRootView) {
                // Outside root-view mode the nudge fills the parent; in root-view mode the
                // parent's default layout params are used.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parentGroup.addView(this, lp);
            } else {
                parentGroup.addView(this);
            }
        } else if (getParent() == null) {
            return;
        } else {
            if (getParent() == parentGroup) {
                Logger.debug(LOG_TAG, "Already attached to parent");
                return;
            }
            Logger.debug("Ixtelin", "parent for layout already present");
            ((ViewGroup) getParent()).removeView(this);
            if (parentGroup == null) {
                return;
            }
            parentGroup.addView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, and the pending action runs once afterwards.
        super.dispatchDraw(canvas);
        if (pendingDrawAction != null) {
            pendingDrawAction.run();
            pendingDrawAction = null;
        }
    }

    public boolean canShowToast() {
        if (nudgeData == null) {
            return false;
        }
        return isTestDevice && nudgeData.isToastEnabled();
    }

    /**
     * True means the nudge may show. When checking is on, a nudge that is not fixed-layout, has
     * capture off and has an overflow rule is removed and logged as overflowing; the decision
     * rests on those three nudge flags.
     */
    public boolean checkContentOverflow() {
        if (!checkOverflow) {
            return true;
        }
        if (!nudgeData.isFixedLayout() && !nudgeData.isCaptureEnabled() && nudgeData.hasOverflowRule()) {
            removeNudge();
            this.visibleToUser = false;
            UIManager.getInstance().setShowing("IN_LINE", false);
            Logger.debug(LOG_TAG, "Message is overflowing cannot show nudge");
            RealtimeUtils.logNudgeNotShownWithReason(nudgeId, campaignName, "content overflow", nudgeData.getAttributes());
            return false;
        }
        return true;
    }

    /**
     * Native targets get their hit rect moved to window coordinates in root-view mode and to
     * screen coordinates otherwise; other modes keep the raw hit rect. The parent offset is then
     * subtracted: a target at screen y 400 and 100 px tall, with an offset of 80, ends at 320 to
     * 420.
     */
    protected void getLatestPositionOfTargetView() {
        if (targetView != null) {
            targetView.getHitRect(targetBounds);
            if (!keyboardMode && !isFlutter && !isJetpackCompose) {
                if (addToRootView) {
                    targetView.getLocationInWindow(screenLocation);
                } else {
                    targetView.getLocationOnScreen(screenLocation);
                }
                targetBounds.offsetTo(screenLocation[0], screenLocation[1]);
            }
            if (targetTopOffset != 0) {
                targetBounds.top -= targetTopOffset;
                targetBounds.bottom -= targetTopOffset;
            }
        }
    }

    protected String getUuid() {
        return nudgeId;
    }

    /**
     * The keyboard counts as visible when the visible frame ends more than a quarter of the root
     * height above the root's bottom. For example, a root height of 2000 and a frame bottom of
     * 1400 give 600 > 500, so it is visible.
     */
    public boolean isKeyboardVisible() {
        Rect r = new Rect();
        this.getWindowVisibleDisplayFrame(r);
        int screenHeight = getRootView().getHeight();
        return (screenHeight - r.bottom) > (screenHeight * 0.25);
    }

    /**
     * The checks run in order: overlap with the visible frame, then a VISIBLE state, then, for
     * native apps only, the accessibility visible-to-user flag. Each failure sets statusMessage,
     * and targetView must not be null.
     */
    protected boolean isTargetVisible() {
        targetView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
        // A Flutter target with no parent offset has its visible frame moved down by the status
        // bar height before the overlap test.
        if (isFlutter && targetTopOffset == 0) {
            if(statusBarHeight != 0) {
                visibleFrame.top = visibleFrame.top + statusBarHeight;
                visibleFrame.bottom = visibleFrame.bottom + statusBarHeight;
            }
        }
        // Refreshes targetBounds first, so the overlap test uses the target's current position.
        getLatestPositionOfTargetView();
        Rect parentRect = new Rect();
        parentRect.set(targetBounds);
        if (parentGroup != null && targetTopOffset != 0) {
            parentRect.top += targetTopOffset;
            parentRect.bottom += targetTopOffset;
        }
        if (!Rect.intersects(targetBounds, visibleFrame)) {
            statusMessage = "View is not yet in the present visible area. Please move to the target element.";
            Logger.e(LOG_TAG, "View is not in viewport", null);
            return false;
        }
        if (targetView.getVisibility() != View.VISIBLE) {
            String visibilityState = targetView.getVisibility() == View.INVISIBLE ? "Invisible" : "Gone";
            Logger.e(LOG_TAG, "View is not visible yet ,visibility state is " + visibilityState, null);
            statusMessage = "Target element found, but it's visibility state is " + visibilityState;
            return false;
        }
        boolean isRNApp = SDKController.getInstance().isRNApp();
        if (isRNApp || isFlutter || isJetpackCompose) {
            return true;
        } else {
            // For native views, visibility also depends on the view's accessibility node reporting
            // it as visible to the user.
            AccessibilityNodeInfo accessibilityNodeInfo = AccessibilityNodeInfo.obtain();
            targetView.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
            if (!(accessibilityNodeInfo.isVisibleToUser())) {
                Logger.e(LOG_TAG, "View is not accessible yet", null);
                statusMessage = "Target element found, but  not accessible yet";
            }
            return accessibilityNodeInfo.isVisibleToUser();
        }
    }

    /**
     * Only while visible: clearing viewFound forces a new lookup, and if either the target or its
     * parent is missing the nudge is dismissed forcefully.
     */
    public void refreshLayout() {
        if (visibleToUser) {
            viewFound = false;
            locateTargetView();
            if (targetView!=null && parentGroup!=null) {
                requestLayout();
            } else {
                dismiss(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Logging waits for the first draw after attaching, through dispatchDraw. Auto-dismiss
        // nudges skip the shown event and the state update.
        pendingDrawAction = new Runnable() {
            @Override
            public void run() {
                if(!autoDismiss) {
                    UIManager.getInstance().updateInAppState(nudgeId, false);
                    UIManager.getInstance().logEvent("inline_shown", nudgeId, campaignName);
                }
            }
        };
    }

    @Override
    public void onDetachedFromWindow() {
        // Listeners are removed before the framework detaches the view.
        unregisterListeners();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (targetTopOffset != 0) {
            targetBounds.top -= targetTopOffset;
            targetBounds.bottom -= targetTopOffset;
        }

        // A copy is kept because the framework may reuse the original event after dispatch; any
        // earlier copy is recycled first.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            if (lastDownEvent != null) {
                lastDownEvent.recycle();
            }
            lastDownEvent = MotionEvent.obtain(motionEvent);
        }
        if (targetView != null) {
            getLatestPositionOfTargetView();
            // When rotated 90° with the visible frame starting right of x 0, the target is shifted
            // left by the nav bar width; a screen x of 500 with a 130 px bar becomes 370.
            if (rotation == Surface.ROTATION_90 && navBarWidth > 0 && visibleFrame.left > 0){
                screenLocation[0] -= navBarWidth;
                targetBounds.offsetTo(screenLocation[0], screenLocation[1]);
            }
            boolean targetTouched = targetBounds.contains((int) x, (int) y);
            // A touch on the target is forwarded to it, with the saved ACTION_DOWN replayed first
            // when the current event is a later one, so the target receives a complete gesture.
            if (dismissOnOutsideTouch || targetTouched) {
                if (targetTouched) {
                    if(lastDownEvent != null) {
                        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                            targetView.dispatchTouchEvent(lastDownEvent);
                        }
                        // The saved down event is replayed at most once, then recycled and
                        // cleared.
                        lastDownEvent.recycle();
                        lastDownEvent = null;
                    }
                    targetView.dispatchTouchEvent(motionEvent);
                }
                return handleTouch(motionEvent, null, false);
            }
            // An outside touch with outside dismissal off is consumed for non-badges so it does
            // not reach views below; badges let it through.
            return !displayType.equals("badge");
        }
        // With no target, handleTouch decides alone, and the offset subtracted at the top is added
        // back afterwards.
        boolean handled = handleTouch(motionEvent, null, false);
        if (targetTopOffset != 0) {
            targetBounds.top += targetTopOffset;
            targetBounds.bottom += targetTopOffset;
        }
        return handled;
    }

    protected void unregisterListeners() {
        if (targetView != null && targetView.getViewTreeObserver().isAlive()) {
            targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            targetView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        // Compose targets also stop the helper's layout-change callbacks for viewId.
        if(isJetpackCompose && SDKController.getInstance().getIxtelinJetpackHelper()!=null) {
            SDKController.getInstance().getIxtelinJetpackHelper().unregisterForViewLayoutChange(viewId);
        }
    }

    /**
     * Runs once because of isRemoved. It hides the view, stops listeners, cancels the pending
     * auto-dismiss, detaches this view and its sibling views, and cancels the animator. It does
     * not change UIManager's showing flag; dismissNudge does that.
     */
    public void removeNudge() {
        if (isRemoved) {
            return;
        }
        Logger.d(LOG_TAG, "InLine removed");
        setVisibility(INVISIBLE);
        isRemoved = true;
        unregisterListeners();
        if (handler != null) {
            handler.removeCallbacks(autoDismissRunnable);
        }
        detachFromParent();
        if (animator != null) {
            animator.cancel();
        }
    }

    protected void addCaptureListener() {
        // Only capture-enabled nudges send this event. It is sent on the first global layout where
        // the overlay is VISIBLE; the listener then removes itself and dispatches "capt" 500 ms
        // later on a background thread.
        if (nudgeData.isCaptureEnabled()) {
            overlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (overlayView.getVisibility() == View.VISIBLE) {
                        overlayView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if(captureSent){
                            return;
                        }
                        captureSent = true;
                        SDKController.getInstance().dispatchToBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                UIManager.getInstance().logInternalEvent("capt", (Attributes) null);
                            }
                        }, 500L);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless banners are allowed. Resetting both messages makes the next failed
     * search's reason count as changed.
     */
    private void clearToastState() {
        if (canShowToast()) {
            MessageBanner.clearQueue();
            statusMessage = "";
            lastStatusMessage = "";
        }
    }

    private void detachFromParent() {
        ViewParent parent = getParent();
        // The overlay, secondary and tertiary views are removed from the same parent as this view.
        if (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(this);
            viewGroup.removeView(overlayView);
            viewGroup.removeView(secondaryView);
            viewGroup.removeView(tertiaryView);
        }
        // Swipe gestures also call resetIfDownloaded with the nudge id and the "apx_sgr_" prefix.
        if(nudgeType.equals("swipe_gesture")) {
            UIManager.getInstance().resetIfDownloaded(this.nudgeId, "apx_sgr_");
        }
    }

    /**
     * Needs a found target and a matching screen; on a mismatch the user gets a banner, the inline
     * slot is freed, and the reason is logged.
     */
    public void display() {
        if (targetView == null || !targetFound) {
            return;
        }
        if (!isScreenMatching()) {
            showToast("Screens mismatch.Please move to the " + "\"" + nudgeData.getScreenName() + "\" and then click on preview", 3000);
            UIManager.getInstance().setShowing("IN_LINE", false);
            RealtimeUtils.logNudgeNotShownWithReason(nudgeData.getNudgeId(), nudgeData.getCampaignName(), "Screen mismatch", nudgeData.getAttributes());
            return;
        }

        attachNudge();
        if (autoDismissDelay > 0) {
            // The old callback is removed first so repeated display calls keep one timer; with a
            // 4000 ms delay, the nudge is dismissed 4 s after the latest call.
            handler.removeCallbacks(autoDismissRunnable);
            handler.postDelayed(autoDismissRunnable, autoDismissDelay);
        }
        shown = true;
    }
}
