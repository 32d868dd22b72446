/*
 * Runs a multi-step onboarding tour over an app screen. One StepView is built for the first step
 * and then rebound to each later BaseNudge as the user moves forward or back. Taps, swipes,
 * buttons and the auto-dismiss timer all reach advance. advance picks the rectangle to move the
 * highlight to and runs a translate or fade transition, then finishStep hands over to navigate.
 * navigate updates currentIndex, logs step events and binds the new nudge. The targets of
 * neighbouring steps are looked up ahead of time through findTargetRect and kept in nextRect and
 * previousRect, so that a transition always has an end point. currentIndex, isBusy and those
 * rectangles are shared between the controller and its inner view.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.ce.ARRV2;
import com.ixtelin.androidsdk.core.ce.ApxUtils;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.ce.Finder;
import com.ixtelin.androidsdk.core.ce.models.IxtelinView;
import com.ixtelin.androidsdk.core.utils.BidiEvents;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.ButtonData;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ScriptAction;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ordered steps and the current position. If the first step has no inline tag, no
 * StepView is created and show returns false, so callers must check show before relying on the
 * overlay.
 */
class OnboardingController {

    private static final String TAG = "k";
    /**
     * The order of this list is the tour order. currentIndex indexes into it, and every step event
     * logs currentIndex + 1 as a one-based step number.
     */
    private final ArrayList<BaseNudge> steps;
    protected int currentIndex = 0;
    /**
     * Set by bindStep when the new target is not found at once, and cleared by the execution
     * listener's non-success branch. While it is true, onPrevious and onAutoAdvance ignore input.
     * onSkip ignores this flag.
     */
    private boolean isBusy;
    /**
     * Assigned inside the StepView constructor rather than here. It is then handed to prepareStep,
     * and bindStep also calls it directly.
     */
    ExecutionListener executionListener;
    private StepView stepView;
    /**
     * Stays true unless the first step has no inline tag. In that case stepView is never built and
     * show returns before touching it.
     */
    private boolean hasValidTarget = true;
    private final String onboardingId;
    private final String campaignId;
    private final double density;

    /**
     * Only the first step builds the view here. With an empty list, neither stepView nor
     * hasValidTarget is changed.
     */
    OnboardingController(Context ctx, ArrayList<BaseNudge> steps,
                         String onboardingId, String campaignId) {
        this.onboardingId = onboardingId;
        this.campaignId = campaignId;
        this.steps = steps;
        if (steps.size() >= 1) {
            BaseNudge nudge = steps.get(0);
            String id = UIManager.getInstance().getInlineTag(nudge);
            if (id == null) {
                hasValidTarget = false;
            } else {
                stepView = new StepView(ctx, nudge, id);
                // The first step has no neighbour rectangles yet. onStepShown fills in nextRect
                // once the next target is found.
                stepView.nextRect = stepView.previousRect = null;
            }
        }
        density = ctx.getResources().getDisplayMetrics().density;
    }

    /**
     * Direction 0 skips the tour, 1 moves forward and 2 moves back. It is reached through
     * finishStep after a transition has ended, so the highlight is already at its new place when
     * the step is rebound.
     */
    private void navigate(int direction, String gesture) {
        UIManager manager = UIManager.getInstance();
        ArrayList<BaseNudge> steps = this.steps;
        if (steps == null) {
            Logger.e(TAG, "Can't proceed further due to unknown state", null);
            return;
        }
        final int count = steps.size();
        // Logged before currentIndex changes, so the event records the step being left, not the
        // one being entered.
        UIManager.getInstance().logStepEvent("apx_onboarding_screen_dismissed",onboardingId, campaignId, currentIndex+1);

        if (direction != 0) {
            if (direction == 1) {
                trackGesture(gesture);
                int index = currentIndex + 1;
                // Moving past the last step completes the tour. For example, with three steps and
                // currentIndex 2, index 3 equals count: cached images are deleted, the overlay
                // closes, completion is logged and the show count is updated.
                if (index == count) {
                    deleteCachedImages(onboardingId);
                    stepView.closeOverlay(false);
                    manager.logGestureEvent("apx_onboarding_completed", onboardingId, campaignId, gesture);
                    ContextEvaluator.getInstance().updateShowCount(onboardingId);
                    return;
                }
                // Covers an index beyond the end. Unlike the branch above, this one leaves the
                // cached images in place.
                if (index >= count) {
                    stepView.closeOverlay(false);
                    UIManager.getInstance().logGestureEvent("apx_onboarding_completed", onboardingId, campaignId, gesture);
                    ContextEvaluator.getInstance().updateShowCount(onboardingId);
                    return;
                }
                currentIndex = index;
                BaseNudge nudge = steps.get(index);
                // Refreshes targetViewRect before copying it, so previousRect holds the current
                // screen position of the step being left. Overlay steps have no highlight, so they
                // store no previous rectangle.
                stepView.getLatestPositionOfTargetView();
                stepView.previousRect = stepView.layoutType.equals("overlay") ? null
                        : new Rect(stepView.targetViewRect);
                // Cleared so that a stale rectangle is not used while the lookup for the step
                // after the new one runs. On the Flutter path that lookup can answer later,
                // through a reply callback.
                stepView.nextRect = null;
                int nextIndex = index + 1;
                // At the last step no lookup happens and nextRect stays null. advance accepts a
                // null nextRect only when there is no further step.
                if (nextIndex < count) {
                    BaseNudge next = steps.get(nextIndex);
                    StepCallback callback = new StepCallback() {
                        @Override
                        public void onFound(Rect rect) {
                            stepView.nextRect = rect;
                        }

                        @Override
                        public void onNotFound() {
                            stepView.nextRect = null;
                        }
                    };
                    findTargetRect(next, callback);
                }
                // Bound only after the neighbour rectangles are set up, because binding can show
                // the step at once through the execution listener.
                stepView.bindStep(nudge);
                return;
            }
            if (direction == 2) {
                int index = currentIndex - 1;
                // At the first step going back does nothing, and no event is logged.
                if (index < 0) return;
                trackPreviousAction(gesture);
                currentIndex = index;
                BaseNudge nudge = steps.get(index);
                stepView.getLatestPositionOfTargetView();
                // The step being left becomes the forward neighbour, so its current rectangle
                // becomes nextRect.
                stepView.nextRect = new Rect(stepView.targetViewRect);
                stepView.previousRect = null;
                int previous = index - 1;
                if (previous >= 0) {
                    BaseNudge prevNudge = steps.get(previous);
                    // An overlay step has no target rectangle to animate back to.
                    if (prevNudge.getLayoutType().equals("overlay")) {
                        stepView.previousRect = null;
                    } else {
                        StepCallback callback = new StepCallback() {
                            @Override
                            public void onFound(Rect rect) {
                                stepView.previousRect = rect;
                            }

                            @Override
                            public void onNotFound() {
                                stepView.previousRect = null;
                            }
                        };
                        findTargetRect(prevNudge, callback);
                    }
                }
                stepView.bindStep(nudge);
            }
        } else {
            // Skipping logs the skip and closes the overlay, but logs no completion event and
            // leaves the show count unchanged.
            UIManager.getInstance().logStepEvent("apx_onboarding_skip_button_clicked",onboardingId, campaignId, currentIndex+1);
            deleteCachedImages(onboardingId);
            stepView.closeOverlay(false);
        }
    }

    /**
     * Resolves the screen rectangle of a nudge's target and reports it through the callback.
     * Sources are tried in order: Flutter, then the Compose helper, then an advanced find config,
     * then a classic Finder. Every path except Flutter answers before returning.
     */
    private void findTargetRect(BaseNudge nudge, StepCallback callback) {
        String viewId = UIManager.getInstance().getInlineTag(nudge);
        if (viewId == null) {
            Logger.e(TAG, "View ID cannot be null", null);
            callback.onNotFound();
            return;
        }
        SDKController sdkController = SDKController.getInstance();
        if (sdkController.isFlutter()) {
            findFlutterTargetRect(viewId, nudge, callback);
            return;
        }
        // The rectangle from the Compose helper is used as given, with no topInset adjustment and
        // no check for negative edges.
        if (stepView.isCompose && SDKController.getInstance().getIxtelinJetpackHelper()!=null){
            Rect targetRect = SDKController.getInstance().getIxtelinJetpackHelper().getTargetViewRect(viewId);
            if (targetRect != null) {
                callback.onFound(targetRect);
            }
            else callback.onNotFound();
            return;
        }
        //handle non flutter cases
        Context context = sdkController.getContext();
        if (context == null) {
            callback.onNotFound();
            return;
        }
        // Starts as a pair of nulls, so if a finder throws, the code falls through to the
        // not-found check below.
        Pair pairOfViews = new Pair<>(null, null);
        JSONObject findConfig = nudge.getAdvancedFindConfig();
        // A non-empty advanced config is searched with ARRV2.findView and a null third argument.
        // The Flutter path passes reply data in that position instead.
        if (findConfig!=null && findConfig.length()!=0 ) {
            try {
                Logger.debug("", "Finding view with advanced view finding");
                Pair ixtelinViews = ARRV2.findView(nudge.getAdvancedFindConfig(), nudge.getFindMode(), null);
                if (ixtelinViews.first == null) {
                    callback.onNotFound();
                    return;
                }
                // The first element supplies the target view and the second its parent group. Only
                // the first is used below.
                pairOfViews = new Pair<>(((IxtelinView) ixtelinViews.first).getView()
                        , (ViewGroup) ((IxtelinView) ixtelinViews.second).getView());

            } catch (Exception e) {
                Logger.e(TAG, "Exception when finding view with avf:" + e.getMessage(), null);
            }
            if (pairOfViews.first == null) {
                callback.onNotFound();
                return;
            }
        }
        else {
            Finder finder = stepView.createFinder(nudge, viewId, nudge.getTargetIndex());
            try {
                pairOfViews = ARR.find(finder);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage(), null);
            }
            if (pairOfViews.first == null) {
                callback.onNotFound();
                return;
            }
        }
        // getHitRect gives bounds in parent coordinates, and offsetTo moves them to the screen
        // location while keeping the size. For example, a hit rect of 0,0,200,80 with the view on
        // screen at (40,600) becomes 40,600,240,680.
        Rect rect = new Rect();
        int[] location = new int[2];
        ((View) pairOfViews.first).getHitRect(rect);
        ((View) pairOfViews.first).getLocationOnScreen(location);
        rect.offsetTo(location[0], location[1]);
        // Shifts into the overlay's coordinates when there is a top inset. With an inset of 63, a
        // top of 600 becomes 537.
        if (stepView.topInset != 0) {
            rect.top -= stepView.topInset;
            rect.bottom -= stepView.topInset;
        }
        // A rectangle with any negative edge, such as a target partly scrolled off the top, counts
        // as not found.
        if (rect.left < 0 || rect.right < 0 || rect.top < 0 || rect.bottom < 0) {
            callback.onNotFound();
            return;
        }
        callback.onFound(rect);
    }
    /**
     * Deletes the files in the SDK files directory whose names start with the tour's image prefix
     * plus this id. listFiles returns null when the directory cannot be listed, which is turned
     * into an empty loop. Results of delete are not checked.
     */
    private void deleteCachedImages(final String onboardingId){
        String path = SDKController.getInstance().getFilesDirPath();
        File directory = new File(path);
        File[] files = directory.listFiles();
        if(files==null){
            files=new File[0];
        }
        for(File file : files){
            if(file.getName().startsWith("apx_onboarding_" + onboardingId + "_img_")){
                file.delete();
            }
        }
    }

    /**
     * Reuses a rectangle already cached on the nudge. Otherwise it sends a request over BidiEvents
     * and resolves the target inside the reply callback, so the answer arrives after this method
     * returns.
     */
    private void findFlutterTargetRect(String viewId, BaseNudge nudge, StepCallback callback) {
        Rect rect = nudge.getCachedRect();
        if (rect != null) {
            callback.onFound(rect);
            return;
        }
        BidiEvents bidiEvents = UIManager.getInstance().getBidiEvents();
        try {
            JSONObject jsonObject = new JSONObject();
            // The request carries the name, the screen density under "d", and the root element
            // from the nudge's Flutter config (an empty string when that key is absent).
            jsonObject.put("n", "apx_avf");
            jsonObject.put("d", SDKController.getInstance().getContext().getResources().getDisplayMetrics().density);
            JSONObject dataJson = nudge.getFlutterConfig();
            if (dataJson != null) {
                jsonObject.put("root_element", dataJson.optString("root_element", ""));
            }
            bidiEvents.sendAndGet(jsonObject, data -> {
                if (data == null) {
                    callback.onNotFound();
                    return;
                }
                // Without a stored find config, one is built from the view id and the nudge's
                // target index.
                JSONObject config = nudge.getFindConfig();
                if (config == null) {
                    config = ApxUtils.createFindConfig(viewId, nudge.getTargetIndex());
                }
                try {
                    Pair apxViews = ARRV2.findView(config, nudge.getFindMode(), data);
                    Rect r = new Rect();
                    if (apxViews.first != null) {
                        ((IxtelinView) apxViews.first).getBounds(r);
                    }

                    // An all-zero rectangle means nothing was found, which also covers a null
                    // first view, because r then keeps its zero bounds. A non-positive height is
                    // rejected too. Only an accepted rectangle is cached, so later lookups skip
                    // the round trip.
                    if (!(r.top == 0 && r.left == 0 && r.right == 0 && r.bottom == 0)) {
                        int height = r.bottom - r.top;
                        if (height <= 0) {
                            callback.onNotFound();
                            return;
                        }
                        nudge.setCachedRect(r);
                        callback.onFound(r);
                        return;
                    }
                    callback.onNotFound();

                } catch (Exception e) {
                    Logger.debug(TAG, "Error while finding view for screen explainer in flutter: " + e.getMessage());
                    callback.onNotFound();
                }

            });
        } catch (JSONException ignored) {

        }

    }

    /**
     * Called only when moving forward. On the last step a button click logs the done event rather
     * than next. For example, with four steps and currentIndex 3, 4 < 4 is false, so "done" is
     * logged. Gestures such as auto_dismiss log nothing.
     */
    private void trackGesture(String gesture){
        switch (gesture){
            case "button_click" :
                if(currentIndex+1 < steps.size())
                UIManager.getInstance().logStepEvent("apx_onboarding_next_button_clicked", onboardingId, campaignId, currentIndex+1);
                else UIManager.getInstance().logStepEvent("apx_onboarding_done_clicked", onboardingId, campaignId, currentIndex+1);
                break;
            case "swipe" :
                UIManager.getInstance().logStepEvent("apx_onboarding_swipe_gesture_done", onboardingId, campaignId, currentIndex+1);
                break;
            case "tap" :
                UIManager.getInstance().logStepEvent("apx_onboarding_tap_gesture_done", onboardingId, campaignId, currentIndex+1);

        }
    }

    /**
     * Only button clicks and swipes are logged when going back. Other gestures log nothing.
     */
    private void trackPreviousAction(String gesture){
        if(gesture.equals("button_click")){
            UIManager.getInstance().logStepEvent("apx_onboarding_previous_button_clicked", onboardingId, campaignId, currentIndex+1);
        }else if(gesture.equals("swipe")){
            UIManager.getInstance().logStepEvent("apx_onboarding_swipe_to_previous", onboardingId, campaignId, currentIndex+1);
        }
    }

    /**
     * The drop-off event is logged only while the view is not yet dismissed. dismissStep itself
     * returns early for an already dismissed view, so repeated calls log and act once.
     */
    public void onDismiss(int reason) {
        if(!stepView.isDismissed){
            // 0: back button, 1: background, anything else: plain dismiss
            String eventName = reason != 0
                    ? reason != 1 ? "apx_onboarding_dismiss" : "apx_onboarding_drop_off_background"
                    : "apx_onboarding_drop_off_with_back_button";
            UIManager.getInstance().logStepEvent(eventName, onboardingId, campaignId, currentIndex + 1);
        }
        stepView.dismissStep();
    }

    String getDisplayTag() {
        return stepView.displayTag;
    }

    public String getOnboardingId() {
        return onboardingId;
    }

    /**
     * Writes through to the step view, so the first step must have had a target.
     */
    public void setDisplayTag(String tag) {
        stepView.displayTag = tag;
    }

    /**
     * Returns false only when the first step had no target. When the view is prepared and its
     * target found, onStepShown resolves the next target and then shows the step. Otherwise this
     * call displays nothing but still returns true.
     */
    public boolean show() {
        if (!hasValidTarget) {
            return false;
        }
        StepView view = stepView;
        if (view.isPrepared && view.isTargetFound) {
            view.onStepShown(view.currentNudge);
        }
        return true;
    }

    /**
     * Each lookup reports through one of these two methods. Implementations here only store or
     * clear a rectangle, or show or dismiss the step.
     */
    interface StepCallback {
        void onFound(Rect rect);

        void onNotFound();
    }

    /**
     * A single view reused for every step of the tour. Buttons are added as children but kept
     * INVISIBLE; drawOverlay paints them itself at positions held in RectFs, and onTouchEvent
     * hit-tests against those same rects. A null rect or button means that control is absent for
     * the current step.
     */
    class StepView extends InlineDisplay.BaseStepView {

        /**
         * Reused on every draw to estimate the content card's bounds, which avoids an allocation
         * per frame.
         */
        private final RectF tempRect = new RectF();
        private Paint dotPaint;
        private String activeDotColor;
        private String inactiveDotColor;

        private TextView skipButton;
        private TextView previousButton;
        private TextView nextButton;
        private TextView counterView;

        /**
         * True when there is no skip, counter or previous button; the next button does not count.
         * In that case the next button is centred and any tap advances.
         */
        private boolean noButtons;

        /**
         * Pixel offsets from the m_margin config. When either is non-zero, content is placed at
         * its x/y plus this margin instead of at its translation.
         */
        private int marginX;
        private int marginY;

        private RectF skipRect;
        private RectF nextButtonRect;
        private RectF previousButtonRect;
        private RectF counterRect;

        /**
         * Written by both onTouchEvent and the WebView touch listener. A swipe is measured from
         * the down position to the up position.
         */
        private float swipeStartX, swipeEndX;
        private float swipeStartY, swipeEndY;
        private JSONObject config;

        /**
         * True while the highlight moves or fades. drawOverlay then skips buttons, dots and
         * content.
         */
        private boolean isAnimating;

        /**
         * "fade_out" fades the whole view; "tran" and any other value animate the highlight
         * rectangle.
         */
        private String transitionType;
        private long animDuration;
        private double targetAlpha;

        /**
         * nextRect and previousRect hold the targets of the neighbouring steps. pendingRect is the
         * rectangle drawOverlay waits for; while it is null nothing is drawn.
         */
        private Rect nextRect; // Next target rect
        private Rect previousRect;
        private Rect pendingRect;

        StepView(Context context, BaseNudge nudge, String viewId) {
            super(context, nudge, viewId);

            // Initialize transition parameters from the first step
            this.transitionType = nudge.getTransitionType();
            this.animDuration = nudge.getTransitionDuration();
            if (animDuration <= 0) animDuration = 300; // default 300ms
            this.targetAlpha = nudge.getTransitionAlpha();

            // Normal construction happens with currentIndex still 0, so only the first step reads
            // its config here and logs the launch and first-screen events.
            if (currentIndex == 0) {
                readConfig(nudge);
                UIManager.getInstance().logGestureEvent("apx_onboarding_launched",nudgeId, nudgeName, dismissType);
                UIManager.getInstance().logStepEvent("apx_onboarding_screen_shown", nudgeId,nudgeName, currentIndex+1);
            }
            // The timer advances only when the target is present and the step is interactive;
            // otherwise it does nothing.
            autoDismissRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isTargetFound) {
                        if (isInteractive) {
                            onAutoAdvance("auto_dismiss");
                        }
                    }
                }
            };
            // The non-success branch is the path that shows a step, and bindStep calls it directly
            // with false once the target is found. It re-arms the auto-dismiss timer, clears the
            // previous step's buttons and attaches to the new target. A success result instead
            // hides the inline display and dismisses.
            executionListener = new ExecutionListener() {
                @Override
                public void onAfterExecute(Object result, boolean success) {
                    if (!success) {
                        isBusy = false;
                        if (autoDismissDelay > 0) {
                            handler.removeCallbacks(autoDismissRunnable);
                            handler.postDelayed(autoDismissRunnable, autoDismissDelay);
                        }
                        // The timer is re-armed even when there is no target to attach to.
                        if(targetView==null || !isTargetFound) return;
                        // Clears every button reference so that setupButtons builds a fresh set
                        // for the new nudge, and stale rects no longer take part in drawing or hit
                        // tests.
                        skipRect = null;
                        nextButtonRect = null;
                        counterRect = null;
                        previousButtonRect = null;
                        skipButton = null;
                        previousButton = null;
                        nextButton = null;
                        counterView = null;
                        // If attaching fails, the inline display is marked not showing and the
                        // tour ends.
                        if (attachToTarget()) {
                            if (contentView != null) {
                                contentView.setVisibility(VISIBLE);
                            }

                            UIManager.getInstance().logStepEvent("apx_onboarding_screen_shown",nudgeId, nudgeName, currentIndex+1);

                            if (isInteractive) {
                                areButtonsReady = false;
                                setupButtons();
                                setupSwipeListener();
                            }
                            requestLayout();
                        } else {
                            UIManager.getInstance().setShowing("IN_LINE", false);
                            dismissStep();
                        }
                        return;
                    }
                    UIManager.getInstance().setShowing("IN_LINE", false);
                    dismissStep();
                }
            };
        }

        /**
         * Replaces config even with null. A config without d_type leaves the earlier dismissType
         * in place.
         */
        private void readConfig(BaseNudge nudge) {
            this.config = nudge.getOnboardingConfig();
            if (config != null) {
                try {
                    dismissType = config.getString("d_type");
                } catch (JSONException ignored) {
                }
            }
        }

        // Removes the content view and closes the onboarding
        public void dismissStep() {
            // The isDismissed guard makes repeated calls do nothing.
            if (isDismissed) return;
            try {
                if (autoDismissDelay > 0) {
                    handler.removeCallbacks(autoDismissRunnable);
                }
                // Content can live in rootGroup (carousal layout) or in this view, so it is
                // removed from both. Exceptions inside are swallowed.
                if (rootGroup != null) {
                    rootGroup.removeView(contentView);
                }
                removeView(contentView);

                closeOverlay(true);
            } catch (Exception ignored) {

            }
        }

        // ===== Button Setup =====
        private void setupButtons() {
            // Builds the controls for currentNudge. The carousal_buttons layout gets only the skip
            // button; the other layouts also get previous, next, counter, dots and margins.
            ScriptAction skipAction = currentNudge.getSkipButton();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            if(!layoutType.equals("carousal_buttons")) {
                ScriptAction previousAction = currentNudge.getPreviousButton();
                ScriptAction nextAction = currentNudge.getNextButton();
                ScriptAction counterAction = currentNudge.getCounter();
                // A step that configures only a previous button marks the inline display not
                // showing and returns before any skip button is made.
                if (skipAction == null && nextAction == null && counterAction == null && previousAction != null) {
                    UIManager.getInstance().setShowing("IN_LINE", false);
                    return;
                }
                // The previous button is never built on the first step, even when it is
                // configured.
                if (currentIndex != 0 && previousAction != null) {
                    previousButton = new TextView(getContext());
                    styleButton(previousButton, previousAction, params);
                    previousButtonRect = new RectF();
                    addView(previousButton);
                    previousButton.setVisibility(INVISIBLE);
                }
                // --- NEXT BUTTON (if present) ---
                if (nextAction != null) {
                    nextButton = new TextView(getContext());
                    styleButton(nextButton, nextAction, params);
                    nextButtonRect = new RectF();
                    addView(nextButton);
                    nextButton.setVisibility(INVISIBLE);
                }

                // --- COUNTER VIEW (if present) ---
                if (counterAction != null) {
                    counterView = new TextView(getContext());
                    counterRect = new RectF();
                    // With "counter" set to false the counter view is not added or styled, but
                    // counterView and counterRect still exist, so later layout and dot placement
                    // have a rect to use.
                    if (config == null || config.optBoolean("counter", true)) {
                        styleButton(counterView, counterAction, params);
                        addView(counterView);
                        counterView.setVisibility(INVISIBLE);
                    }
                }
                noButtons = skipAction == null && counterAction == null && previousAction == null;
                try {
                    if (config != null) {
                        // getBoolean throws when "dots" is absent, and the catch below absorbs it.
                        // The colours default when the dots config omits them.
                        if (config.getBoolean("dots")) {
                            dotPaint = new Paint();
                            dotPaint.setAntiAlias(true);
                            dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            activeDotColor = config.optString("d_acolor", "#87CEEB");
                            inactiveDotColor = config.optString("d_icolor", "#FFFFFF");
                        }
                        if (config.has("m_margin")) {
                            JSONObject marginConfig = config.getJSONObject("m_margin");
                            double hz = marginConfig.optDouble("hz", 0d);
                            double vr = marginConfig.optDouble("vr", 0d);
                            // Margins are given in dp and stored in pixels.
                            marginX = dpToPx((float) hz);
                            marginY = dpToPx((float) vr);
                        }
                    }
                } catch (JSONException ignored) {

                }
            }

            // --- SKIP BUTTON (if present) ---
            if (skipAction != null) {
                skipButton = new TextView(getContext());
                styleButton(skipButton, skipAction, params);
                skipRect = new RectF();
                addView(skipButton);
                skipButton.setVisibility(INVISIBLE);
            }
            // Padding from d_pad is parsed into ButtonData and applied to the view.
            if (config != null && config.has("d_pad")) {
                try {
                    ButtonData buttonData = new ButtonData();
                    buttonData.parse(config.getJSONObject("d_pad"));
                    applyPadding(buttonData);
                } catch (JSONException ignored) {

                }
            }
        }

        /**
         * Sets rich text, a rounded background and fixed padding. The counter is compared by
         * reference, which works because counterView is assigned before this call, and it always
         * gets a transparent background. At a density of 2 the padding is 64px across and 16px
         * down.
         */
        private void styleButton(TextView btnView, ScriptAction action, ViewGroup.LayoutParams params) {
            RealtimeUtils.applyRichText(btnView, action, action.getText());

            int paddingH = dpToPx(32);
            int paddingV = dpToPx(8);

            if (action.getBackgroundColor() != null && btnView != counterView) {
                GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(dpToPx(action.getCornerRadius()));
                bg.setColor(Color.parseColor(action.getBackgroundColor()));
                btnView.setBackground(bg);
            } else {
                btnView.setBackgroundColor(Color.TRANSPARENT);
            }

            btnView.setPadding(paddingH, paddingV, paddingH, paddingV);
            btnView.setLayoutParams(params);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Buttons are positioned only for interactive steps that are not overlays. Overlay
            // steps draw no button rects.
            if (isInteractive) {
                if (!layoutType.equals("overlay")) {
                    layoutButtons();
                }
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The first step builds its buttons here on attach. Later steps build theirs through
            // the execution listener.
            readConfig(currentNudge);
            setupButtons();
            setupSwipeListener();
        }

        // ===== Intra Transitions (Button-Based) =====
        @Override
        public void onSkip(String gesture) {
            advance(gesture, 0);
        }

        @Override
        public void onPrevious(String gesture) {
            if (isBusy) return;
            // Has no effect on the first step, so the tour never tries to go back past its start.
            if (currentIndex!=0) advance(gesture, 2);
        }

        @Override
        protected void onStepShown(BaseNudge nudge) {
            // Before the first step is shown, the next target must be found, or the whole tour is
            // dismissed. A single-step tour, or the last step, uses its own target rect instead.
            if (currentIndex + 1 < steps.size()) {
                BaseNudge nextNudge = steps.get(currentIndex + 1);
                findTargetRect(nextNudge, new StepCallback() {
                    @Override
                    public void onFound(Rect rect) {
                        // pendingRect and nextRect both take the found rect; pendingRect being set
                        // is what lets drawOverlay start painting.
                        stepView.pendingRect = stepView.nextRect = rect;
                        showStep();
                    }

                    @Override
                    public void onNotFound() {
                        Logger.e(TAG, "Next one is not found, aborting", null);
                        UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                        dismissStep();
                    }
                });
            }else {
                stepView.pendingRect = targetViewRect;
                showStep();
            }
        }

        @Override
        protected void onAutoAdvance(String gesture) {
            if (isBusy) return;
            advance(gesture, 1);
        }

        /**
         * Rebinds the shared view to a new step and refreshes the transition settings, which
         * advance may have forced to fade_out. A null inline tag returns early and keeps the old
         * state. Otherwise prepareStep runs, and the step is either shown at once or hidden and
         * marked busy until its target appears.
         */
        void bindStep(BaseNudge nudge) {
            this.currentNudge = nudge;
            readConfig(nudge);
            transitionType = nudge.getTransitionType();
            animDuration = nudge.getTransitionDuration();
            if (animDuration <= 0) animDuration = 300;
            targetAlpha = nudge.getTransitionAlpha();
            String viewId = UIManager.getInstance().getInlineTag(nudge);
            if (viewId == null) {
                return;
            }
            prepareStep(nudge, viewId, executionListener);
            if (isTargetFound) {
                executionListener.onAfterExecute(null, false);
            } else {
                isBusy = true;
                if (contentView != null) {
                    contentView.setVisibility(INVISIBLE);
                }
            }
        }

        // ===== Draw highlight, buttons and content =====
        @Override
        protected void drawOverlay(Canvas canvas) {
            // A null pendingRect, set at the start of every advance, suppresses all drawing until
            // a target is chosen.
            if (pendingRect == null) return;
            if (!layoutType.equals("overlay")) {
                // Skip overlay update if animation is fading out
                if (isAnimating && transitionType.equals("fade_out")) return;
                // The corner radii come from the step in dp. Without a current nudge, 7.2px is
                // used.
                float rx, ry;
                if (currentNudge != null) {
                    rx = dpToPx(currentNudge.getCornerRadiusX());
                    ry = dpToPx(currentNudge.getCornerRadiusY());
                } else {
                    rx = 7.2f;
                    ry = 7.2f;
                }
                canvas.drawRoundRect(highlightRect, rx, ry, highlightPaint);

            }
            // While animating, only the highlight is drawn.
            if (isAnimating) return;
            float skipTop = 20f;
            float counterTop = 0f;
            if(config!=null && isInteractive){
                // skip_top and ctr_top are extra dp offsets added when the skip button and the
                // counter are drawn.
                skipTop = dpToPx(config.optInt("skip_top", 20));
                counterTop = dpToPx(config.optInt("ctr_top", 0));
            }
            if(isInteractive) {
                // A skip button that overlaps the highlight is moved to 25dp from the left edge.
                if (skipRect != null && RectF.intersects(skipRect, highlightRect)) {
                    skipRect.left = dpToPx(25);
                }
                boolean isMarginApplied = marginX != 0 || marginY != 0;
                // Approximates the content card's on-screen box, placed the same way the canvas is
                // translated at the end of this method.
                tempRect.left = isMarginApplied ? contentView.getX() + marginX : contentView.getTranslationX();
                tempRect.top = isMarginApplied ? contentView.getY() + marginY : contentView.getTranslationY();
                tempRect.right = tempRect.left + contentView.getWidth();
                tempRect.bottom = tempRect.top + contentView.getHeight();
                boolean hasMarginConfig = currentNudge.shouldRepositionButtons();
                // Move the buttons when the step asks for it or they overlap the content
                if (hasMarginConfig ||
                        isOverlapping(previousButtonRect, tempRect) ||
                        isOverlapping(nextButtonRect, tempRect) ||
                        isOverlapping(counterRect, tempRect)) {
                    // Each button is moved to the container's top plus its own top margin, for
                    // example containerRect.top 0 plus 40px gives top 40.
                    if (previousButtonRect != null && currentNudge.getPreviousButton() != null) {
                        int top = dpToPx(currentNudge.getPreviousButton().getTopMargin());
                        previousButtonRect.top = containerRect.top + top;
                        previousButtonRect.bottom = previousButtonRect.top + previousButton.getHeight();
                    }
                    if (nextButtonRect != null && currentNudge.getNextButton() != null) {
                        int top = dpToPx(currentNudge.getNextButton().getTopMargin());
                        nextButtonRect.top = containerRect.top + top;
                        nextButtonRect.bottom = nextButtonRect.top + nextButton.getHeight();
                    }
                    if (counterRect != null && currentNudge.getCounter() != null) {
                        int top = dpToPx(currentNudge.getCounter().getTopMargin());
                        counterRect.top = containerRect.top + top;
                        counterRect.bottom = counterRect.top + counterView.getHeight();
                    }
                    if (skipRect != null && currentNudge.getSkipButton() != null) {
                        int sizeOfButton = dpToPx(currentNudge.getSkipButton().getVerticalMargin());
                        int sizeOfGap = dpToPx(8);
                        // Places skip above the target. With a target top of 600, a 16px margin, a
                        // 40px height and a 16px gap, the top is 600 − 16 − 40 − 16 = 528.
                        skipRect.top = targetViewRect.top - sizeOfButton - skipButton.getHeight() - sizeOfGap;
                        skipRect.bottom = skipRect.top + skipButton.getHeight();
                    }
                }

                // Skip button is hidden while it overlaps the highlight
                if (skipRect == null || !RectF.intersects(skipRect, highlightRect)) {
                    drawButton(canvas, skipButton, skipRect, skipTop);
                }

                if (!layoutType.equals("carousal_buttons")) {
                    drawButton(canvas, previousButton, previousButtonRect, 0);
                    drawButton(canvas, nextButton, nextButtonRect, 0);
                    drawButton(canvas, counterView, counterRect, counterTop);
                }
            }


            // Any failure while drawing the dots is swallowed, and the content below is still
            // drawn.
            try {
                if (!layoutType.equals("carousal_buttons")) {
                    if (config != null && config.getBoolean("dots")) {
                        int bottomPadding = dpToPx(config.optInt("bottom_dist", 5));

                        // Dots sit below the counter. Without a measured counter they sit above
                        // the bottom of the visible frame, plus the navigation bar height when
                        // there is a bar and no top inset.
                        float dotCY = counterRect.bottom + counterTop + bottomPadding;
                        if (counterView == null || counterView.getHeight() == 0) {

                            Rect visibleFrame = new Rect();
                            targetView.getRootView().getWindowVisibleDisplayFrame(visibleFrame);
                            dotCY = visibleFrame.bottom - bottomPadding;
                            if (hasNavigationBar && topInset == 0 && navigationBarHeight != 0) {
                                dotCY += navigationBarHeight;
                            }
                        }

                        // Spaces are stripped, so "2 / 4" becomes "2/4". The first character gives
                        // the current step, 2, and the text from index 2 gives the total, 4. A
                        // parse failure leaves that value at 0.
                        String counterText = currentNudge.getCounter().getText().replace(" ", "");
                        int counterStart = 0;
                        int counterEnd = 0;

                        try {
                            counterEnd = Integer.parseInt(counterText.substring(2));
                        } catch (Exception e) {
                            Logger.debug(TAG, "Error while parsing steps from counter text " + e.getMessage());
                        }

                        try {
                            counterStart = Integer.parseInt(counterText.substring(0, 1));
                        } catch (Exception e) {
                            Logger.debug(TAG, "Error while parsing current step from counter text " + e.getMessage());
                        }

                        int distanceBetweenDots = dpToPx(config.optInt("dots_dist", 20));
                        // Centres the row of dots. With 4 dots 40px apart, the half-width is 3 ×
                        // 40 / 2 = 60, so the first dot sits at centerX − 60.
                        int halfDotsWidth = (counterEnd - 1) * distanceBetweenDots / 2;

                        float dotStartX = containerRect.centerX() - halfDotsWidth;
                        int dotRadius = dpToPx(config.optInt("radius", 5));

                        if (dotPaint != null) {
                            for (int i = 0; i < counterEnd; i++) {
                                // Only the dot at index counterStart − 1 gets the active colour.
                                // The default opacity of 0.6 gives alpha 153.
                                dotPaint.setColor(Color.parseColor(i == counterStart - 1 ? activeDotColor : inactiveDotColor));
                                double opacity = config.optDouble("d_opacity", 0.6d);
                                dotPaint.setAlpha((int) (opacity * 255d));

                                canvas.drawCircle(
                                        dotStartX,
                                        dotCY - dotRadius,
                                        dotRadius,
                                        dotPaint
                                );
                                dotStartX += distanceBetweenDots;

                            }
                        }
                    }
                }
            } catch (Exception ignored) {

            }
            // The content is translated by the same offsets used for tempRect, so hit rects and
            // drawing agree.
            float dx, dy;
            if (marginX != 0 || marginY != 0) {
                dx = contentView.getX() + marginX;
                dy = contentView.getY() - 0 + marginY;
            } else {
                dx = contentView.getTranslationX();
                dy = contentView.getTranslationY() - 0;
            }
            canvas.translate(dx, dy);
            if (contentView.getVisibility() == VISIBLE) {
                // In the carousal layout the visible content is moved into rootGroup on each draw
                // instead of being painted onto this canvas.
                if(layoutType.equals("carousal_buttons")){
                    if(contentView.getParent()!=null) ((ViewGroup)contentView.getParent()).removeView(contentView);
                    rootGroup.addView(contentView);
                }
                else contentView.draw(canvas);
            }
        }


        /**
         * A null rect never overlaps. The first test compares the icon's top and right edges with
         * the highlight's bottom and left edges within an 8dp margin. The second is a plain
         * intersection with the highlight or the card.
         */
        private boolean isOverlapping(RectF iconRect, RectF cardRect) {
            float margin = dpToPx(8);
            if (iconRect == null) return false;
            boolean xIntersects = iconRect.top - highlightRect.bottom < margin && highlightRect.left - iconRect.right < margin && iconRect.right - highlightRect.left < margin;
            boolean yIntersects = RectF.intersects(highlightRect, iconRect) || RectF.intersects(cardRect, iconRect);
            return xIntersects || yIntersects;
        }

        // Draw any button
        private void drawButton(Canvas canvas, TextView button, RectF rect, float top) {
            // Absent buttons are skipped. save and restore keep the translation from leaking into
            // later drawing.
            if (button == null) return;
            canvas.save();
            canvas.translate(rect.left, rect.top + top); // extra top offset
            button.draw(canvas);
            canvas.restore();
        }

        /**
         * Lays each button out at its measured size and records where it will be drawn. Previous
         * goes bottom-left, counter bottom-centre, next bottom-right (centred when noButtons), and
         * skip top-right of the container.
         */
        private void layoutButtons() {
            if (previousButton != null) {
                previousButton.layout(previousButton.getLeft(),
                        previousButton.getTop(),
                        previousButton.getMeasuredWidth(),
                        previousButton.getMeasuredHeight());
                int prevWidth = previousButton.getWidth();
                int prevHeight = previousButton.getHeight();
                int prevBottomPadding = dpToPx(currentNudge.getPreviousButton().getVerticalMargin());
                int prevRightPadding =  dpToPx(currentNudge.getPreviousButton().getHorizontalMargin());

                // Measured up from the window's bottom edge. A 2000px bottom with a 100px height
                // and a 48px margin gives a top of 1852.
                int prevTop = windowRect.bottom - prevHeight - prevBottomPadding;
                int prevLeft = prevRightPadding;

                previousButtonRect.top = prevTop;
                previousButtonRect.left = prevLeft;
                previousButtonRect.right = prevLeft + prevWidth;
                previousButtonRect.bottom = prevTop + prevHeight;
            }
            // Position counter if available
            if (counterView != null) {
                counterView.layout(counterView.getLeft(),
                        counterView.getTop(),
                        counterView.getMeasuredWidth(),
                        counterView.getMeasuredHeight());

                int cnWidth = counterView.getWidth();
                int cnHeight = counterView.getHeight();
                int cnBottomPadding = dpToPx(currentNudge.getCounter().getVerticalMargin());

                int cnTop = windowRect.bottom - cnHeight - cnBottomPadding;
                int cnLeft = containerRect.centerX() - cnWidth / 2;

                counterRect.top = cnTop;
                counterRect.left = cnLeft;
                counterRect.right = cnLeft + cnWidth;
                counterRect.bottom = cnTop + cnHeight;
            }

            // Position Next button from bottom-right, or centered if it is the only button
            if (nextButton != null) {
                nextButton.layout(nextButton.getLeft(),
                        nextButton.getTop(),
                        nextButton.getMeasuredWidth(),
                        nextButton.getMeasuredHeight());
                int nbWidth = nextButton.getWidth();
                int nbHeight = nextButton.getHeight();
                int nbBottomPadding = dpToPx(currentNudge.getNextButton().getVerticalMargin());
                int nbRightPadding =  dpToPx(currentNudge.getNextButton().getHorizontalMargin());

                int nbTop = windowRect.bottom - nbHeight - nbBottomPadding;
                // A lone next button is centred under the container. Otherwise it is inset from
                // the container's right edge.
                int nbLeft = noButtons ? containerRect.centerX() - nbWidth / 2 : containerRect.right - nbWidth - nbRightPadding;

                nextButtonRect.top = nbTop;
                nextButtonRect.left = nbLeft;
                nextButtonRect.right = nbLeft + nbWidth;
                nextButtonRect.bottom = nbTop + nbHeight;
            }

            // Position Skip button at top-right
            if (skipButton != null) {
                skipButton.layout(skipButton.getLeft(),
                        skipButton.getTop(),
                        skipButton.getMeasuredWidth(),
                        skipButton.getMeasuredHeight());
                int sbWidth = skipButton.getWidth();
                int sbHeight = skipButton.getHeight();
                int sbTopPadding = dpToPx(currentNudge.getSkipButton().getVerticalMargin());
                int sbRightPadding =  dpToPx(currentNudge.getSkipButton().getHorizontalMargin());

                // Skip is measured down from the container's top, not from the window's bottom
                // like the other buttons.
                int sbTop = containerRect.top + sbTopPadding;
                int sbLeft = containerRect.right - sbWidth - sbRightPadding;

                skipRect.top = sbTop;
                skipRect.left = sbLeft;
                skipRect.right = sbLeft + sbWidth;
                skipRect.bottom = sbTop + sbHeight;
            }
        }

        // Set up swipe detection
        private void setupSwipeListener() {
            // Only interactive overlay steps dismissed by swipe need this
            if (!isInteractive || !layoutType.equals("overlay") || contentView == null) return;
            if (!dismissType.equals("swipe")) return;
            // Expects the content to be a LinearLayout whose first child is the WebView. The
            // listener consumes every touch on it.
            WebView wv = (WebView) ((LinearLayout) contentView).getChildAt(0);
            wv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            swipeStartX = event.getX();
                            swipeStartY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            swipeEndX = event.getX();
                            swipeEndY = event.getY();
                            float dx = swipeStartX - swipeEndX;
                            float dy = swipeStartY - swipeEndY;
                            float absX = Math.abs(dx);
                            // Needs more horizontal than vertical travel and over 70px. dx is
                            // start minus end, so a finger moving left, for example from 500 to
                            // 300 (dx 200), advances, and moving right goes back.
                            if (absX > Math.abs(dy) && absX > 70) {
                                if (dx < 0) onPrevious("swipe");
                                if (dx > 0) onAutoAdvance("swipe");
                            }
                            break;
                    }
                    return true;
                }
            });
        }

        /**
         * Picks the rectangle to transition to, runs the transition, and on completion finishStep
         * calls navigate. Direction 0 (skip) sets no rectangle, so it always fades.
         */
        private void advance(String gesture, int direction) {
            if (contentView == null) return;
            // Cleared first so that nothing is drawn until a target rectangle is chosen.
            pendingRect = null;
            Rect targetRect = null;
            if (!layoutType.equals("overlay")) {
                if (direction == 1) {
                    // Going forward needs nextRect unless this is the last step. On the last step
                    // a null nextRect is allowed and the transition becomes a fade.
                    if (nextRect == null && currentIndex + 1 < steps.size()) {
                        Logger.e(TAG, "Next one is not found, aborting", null);
                        UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                        dismissStep();
                        return;
                    }
                    targetRect = nextRect;
                    pendingRect = targetRect;
                } else if (direction == 2) {
                    targetRect = previousRect;
                    if (targetRect == null) {
                        Logger.e(TAG, "Previous one is not found, aborting", null);
                        UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                        dismissStep();
                        return;
                    }
                    pendingRect = targetRect;
                }
            } else {
                // Overlay steps check the same neighbour rectangles but never set targetRect, so
                // they always fade.
                if (direction == 1) {
                    if (nextRect == null && currentIndex + 1 < steps.size()) {
                        Logger.e(TAG, "Next one is not found, aborting", null);
                        UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                        dismissStep();
                        return;
                    }
                    pendingRect = nextRect;
                } else if (direction == 2) {
                    if (previousRect == null) {
                        Logger.e(TAG, "Previous one is not found, aborting", null);
                        UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                        dismissStep();
                        return;
                    }
                    pendingRect = previousRect;
                }
            }
            // Whenever there is no rectangle to move to, the fade is forced. The choice lasts
            // until bindStep reloads the step's transition type.
            if (targetRect == null) transitionType = "fade_out";

            // Overlay content is taken out before the transition so that it does not stay on
            // screen.
            if (layoutType.equals("overlay")) {
                if (rootGroup != null) {
                    rootGroup.removeView(contentView);
                }
                removeView(contentView);
            }

            isAnimating = true;
            switch (transitionType) {
                case "tran":
                default: {
                    // Covers "tran" and any unknown type. The highlight moves from the target's
                    // refreshed current position to the chosen rectangle.
                    getLatestPositionOfTargetView();
                    if (targetRect != null) {
                        animateRect(targetViewRect, targetRect, gesture, direction);
                        break;
                    }
                    Logger.e(TAG, "Next one is not found, aborting", null);
                    UIManager.getInstance().logStepEvent("apx_onboarding_dismiss", nudgeId,nudgeName, currentIndex+1);
                    dismissStep();
                    break;
                }
                case "fade_out": {
                    // Fades the whole view from opaque to targetAlpha over animDuration, then
                    // continues in finishStep.
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, (float) targetAlpha);
                    fadeOut.setInterpolator(new AccelerateInterpolator());
                    fadeOut.setDuration(animDuration);
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isAnimating = false;
                            finishStep(gesture, direction);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    startAnimation(fadeOut);
                    break;
                }
            }
        }

        /**
         * Removes the content and passes the direction to navigate. Any direction other than 1 or
         * 2 is treated as a skip.
         */
        private void finishStep(String gesture, int direction) {
            if (rootGroup != null) {
                rootGroup.removeView(contentView);
            }
            removeView(contentView);

            int action = 1;
            switch (direction) {
                case 1:
                    action = 1;
                    navigate(action, gesture);
                    return;
                case 2:
                    action = 2;
                    navigate(action, gesture);
                    return;
                default: navigate(0, gesture);
            }
        }

        /**
         * Animates each edge of the highlight on its own and redraws on every frame. finishStep
         * runs when the whole set ends.
         */
        private void animateRect(final Rect startRect, final Rect endRect,
                                 final String gesture, final int direction) {
            ValueAnimator animator1 = ValueAnimator.ofInt(startRect.left, endRect.left);
            animator1.setDuration(animDuration);
            animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    highlightRect.left = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            ValueAnimator animator2 = ValueAnimator.ofInt(startRect.top, endRect.top);
            animator2.setDuration(animDuration);
            animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    highlightRect.top = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            ValueAnimator animator3 = ValueAnimator.ofInt(startRect.right, endRect.right);
            animator3.setDuration(animDuration);
            animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    highlightRect.right = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // Clamps the end bottom to the container and writes the change into endRect itself.
            // For example, 2300 against a container bottom of 2200 becomes 2200.
            if (endRect.bottom > containerRect.bottom) {
                endRect.bottom = containerRect.bottom;
            }
            ValueAnimator animator4 = ValueAnimator.ofInt(startRect.bottom, endRect.bottom);
            animator4.setDuration(animDuration);
            animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    highlightRect.bottom = (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            AnimatorSet set = new AnimatorSet();
            // All four edges play together, so the highlight moves and resizes as one.
            set.play(animator1).with(animator2).with(animator3).with(animator4);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    finishStep(gesture, direction);
                    invalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            set.start();

        }

        // ===== Touch Event Override =====
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning false lets the touch pass through to whatever lies below the overlay.
            if (isTouchDisabled) return false;

            int x = (int) event.getX();
            int y = (int) event.getY();
            int action = event.getAction();
            // Keeps its own copy of the down event and recycles the earlier copy to release it.
            if (action == MotionEvent.ACTION_DOWN) {
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(event);
                swipeStartX = event.getX();
                swipeStartY = event.getY();
            }

            // Non-interactive steps, and overlays with touch blocked, swallow touches without
            // acting on them.
            if (!isInteractive || (layoutType.equals("overlay") && isOverlayTouchBlocked)) return true;
            // In swipe mode a single up event is checked for a swipe, then for skip or other hits,
            // then for next. More than one of these can fire on the same touch.
            if (dismissType.equals("swipe")) {
                if (action == MotionEvent.ACTION_UP) {
                    swipeEndX = event.getX();
                    swipeEndY = event.getY();

                    float diffX = swipeStartX - swipeEndX;
                    float diffY = swipeStartY - swipeEndY;

                    // Horizontal swipe has greater amplitude than vertical and is longer than 70px
                    if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > 70) {
                        if (diffX < 0) {
                            onPrevious("swipe");
                        }
                        if (diffX > 0) onAutoAdvance("swipe");
                    }
                    if (skipRect != null && skipRect.contains(x, y)) {
                        onSkip("button_click");
                    } else {
                        handleTouchHit(x, y);
                    }
                    if (nextButtonRect != null && nextButtonRect.contains(x, y)) {
                        onAutoAdvance("button_click");
                    }
                }
                return true;
            }
            // In tap mode, with no buttons, any tap advances. Otherwise the order is skip, then
            // previous or a tap outside the content, then next, and the first hit wins.
            if (action == MotionEvent.ACTION_UP) {
                if (noButtons) {
                    onAutoAdvance("tap");
                    return true;
                }
                boolean handled = false;
                if (skipRect != null && skipRect.contains(x, y)) {
                    onSkip("button_click");
                    handled = true;
                }
                if (!handled) {
                    handled = handleTouchHit(x, y);
                }
                if (!handled && nextButtonRect != null && nextButtonRect.contains(x, y)) {
                    onAutoAdvance("button_click");
                }
            }
            return true;
        }

        /**
         * The previous button wins first. Otherwise a tap outside the content's hit rect advances
         * unless the dismiss type is swipe. A tap inside the content is left unhandled and returns
         * false.
         */
        private boolean handleTouchHit(int x, int y) {
            if (previousButtonRect != null && previousButtonRect.contains(x, y)) {
                onPrevious("button_click");
                return true;
            } else {
                Rect contentRect = new Rect();

                contentView.getHitRect(contentRect);
                if (!dismissType.equals("swipe")) {
                    if (!contentRect.contains(x, y)) {
                        onAutoAdvance("tap");
                        return true;
                    }
                }
            }
            return false;
        }

    }

}
