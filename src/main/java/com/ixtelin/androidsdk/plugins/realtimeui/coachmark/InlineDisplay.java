package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.ButtonData;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;

/**
 * An inline nudge (tooltip) on its target view: a card with the nudge's title and body, placed
 * below the target, or above it for the "top" anchor side. The view itself is the full-size layer
 * InlineNudgeView attaches to the target's parent.
 */
class InlineDisplay extends InlineNudgeView {

    private String activityName = "";
    protected LinearLayout card;

    InlineDisplay(String viewId, BaseNudge nudge, Context context) {
        super(context, nudge, viewId);
    }

    InlineDisplay(Context context, BaseNudge nudge, String viewId) {
        super(context, nudge, viewId);
    }

    @Override
    protected void onConfigAttached(BaseNudge nudge) {
        if (card == null) {
            card = buildCard();
        }
        if (card.getParent() == null) {
            addView(card);
        }
        getLatestPositionOfTargetView();
        placeCard();
        display();
        // As the coach mark does, the display marks itself visible once attached; dismissals and
        // the retry loop read it.
        visibleToUser = getParent() != null;
    }

    /**
     * The card: the title and body as text on a white rounded background.
     */
    protected LinearLayout buildCard() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding);
        layout.setBackground(background);
        addText(layout, titleText, true);
        addText(layout, bodyText, false);
        return layout;
    }

    private void addText(LinearLayout layout, String text, boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.BLACK);
        if (bold) {
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        }
        layout.addView(view);
    }

    private void placeCard() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Math.max(0, targetBounds.left);
        if (anchorSide == AnchorSide.TOP) {
            card.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            params.topMargin = Math.max(0, targetBounds.top - card.getMeasuredHeight());
        } else {
            params.topMargin = targetBounds.bottom;
        }
        card.setLayoutParams(params);
    }

    /**
     * Shows the nudge again once its target is found; true while it is on its way to the screen.
     */
    boolean show() {
        if (targetFound) {
            onConfigAttached(nudgeData);
        }
        return targetFound || !timedOut;
    }

    boolean isShowing() {
        return shown && visibleToUser;
    }

    void hide() {
        dismissNudge(true, null);
    }

    void dismissWithReason(String reason) {
        dismissNudge(true, reason);
    }

    void refresh() {
        refreshLayout();
    }

    void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    String getActivityName() {
        return activityName;
    }

    /**
     * One step of an onboarding walkthrough on its target view. Finding the target marks the step
     * prepared; showStep attaches it with its content card (the step's title and body) beside the
     * target, and closeOverlay ends the walkthrough. The walkthrough's controller draws the
     * highlight and its controls (drawOverlay) and moves between the steps (onSkip, onPrevious,
     * onAutoAdvance, onStepShown).
     */
    abstract static class BaseStepView extends InlineNudgeView {
        protected BaseNudge currentNudge;
        protected String nudgeName;
        protected String dismissType;
        protected String layoutType;
        String displayTag;
        boolean isPrepared;
        protected boolean isTargetFound;
        protected boolean isDismissed;
        protected boolean isInteractive;
        protected boolean isTouchDisabled;
        protected boolean isOverlayTouchBlocked;
        protected boolean areButtonsReady;
        protected boolean hasNavigationBar;
        protected int topInset;
        protected int navigationBarHeight;
        protected View contentView;
        protected ViewGroup rootGroup;
        protected RectF highlightRect;
        protected Paint highlightPaint;
        protected Rect containerRect;
        protected Rect windowRect;
        protected MotionEvent downEvent;
        protected Rect targetViewRect;
        protected boolean isCompose;

        BaseStepView(Context context, BaseNudge nudge, String viewId) {
            super(context, nudge, viewId);
            currentNudge = nudge;
            nudgeName = campaignName;
            if (dismissType == null) dismissType = "button";
            layoutType = nudge.getLayoutType().isEmpty() ? "tooltip" : nudge.getLayoutType();
            isInteractive = true;
            isCompose = isJetpackCompose;
            // A native target is found without a callback, during the search the constructor starts.
            isTargetFound = isPrepared = targetFound;
            ensureDrawState();
        }

        private void ensureDrawState() {
            if (highlightRect == null) {
                highlightRect = new RectF();
                containerRect = new Rect();
                windowRect = new Rect();
                targetViewRect = new Rect();
                highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                highlightPaint.setStyle(Paint.Style.STROKE);
                highlightPaint.setStrokeWidth(dpToPx(2f));
                highlightPaint.setColor(Color.WHITE);
            }
        }

        @Override
        protected void onConfigAttached(BaseNudge nudge) {
            isTargetFound = true;
            isPrepared = true;
            if (shown && !isDismissed) {
                attachToTarget();
            } else if (!isDismissed && currentNudge != null) {
                // A first step whose target a later retry of the search found (the controller's show() found it
                // unprepared) shows now, as show() shows a prepared one. During the constructor currentNudge is null.
                onStepShown(currentNudge);
            }
        }

        /**
         * Looks for the next step's target; the listener hears whether it was found.
         */
        void prepareStep(BaseNudge nudge, String viewId, ExecutionListener listener) {
            currentNudge = nudge;
            isTargetFound = false;
            if (contentView != null) {
                removeView(contentView);
                contentView = null;
            }
            configure(nudge, viewId, (result, failed) -> {
                if (!failed) {
                    isTargetFound = true;
                    isPrepared = true;
                }
                if (listener != null) listener.onAfterExecute(result, failed);
            });
            if (targetFound) {
                isTargetFound = isPrepared = true;
            }
        }

        /**
         * Puts the step's content card beside its target and attaches the step; false when it
         * could not be attached.
         */
        boolean attachToTarget() {
            if (!isTargetFound) return false;
            ensureDrawState();
            getLatestPositionOfTargetView();
            if (contentView == null) {
                contentView = buildContent(currentNudge);
                addView(contentView);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.max(0, targetBounds.left);
            params.topMargin = targetBounds.bottom + dpToPx(8f);
            contentView.setLayoutParams(params);
            highlightRect.set(targetBounds);
            targetViewRect.set(targetBounds);
            attachNudge();
            return getParent() != null;
        }

        /**
         * Shows the prepared step.
         */
        void showStep() {
            if (!attachToTarget()) return;
            getWindowVisibleDisplayFrame(windowRect);
            int[] location = new int[2];
            getLocationOnScreen(location);
            topInset = location[1];
            navigationBarHeight = navBarHeight;
            hasNavigationBar = navBarHeight > 0;
            display();
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
                contentView.getHitRect(containerRect);
            }
            invalidate();
        }

        /**
         * Ends the walkthrough: the step leaves the screen and the inline slot is free again.
         */
        void closeOverlay(boolean dismissed) {
            isDismissed = true;
            if (handler != null) handler.removeCallbacks(autoDismissRunnable);
            removeNudge();
            UIManager.getInstance().setShowing("IN_LINE", false);
        }

        void applyPadding(ButtonData padding) {
            if (contentView != null) {
                contentView.setPadding(dpToPx((float) padding.getPaddingLeft()), dpToPx((float) padding.getPaddingTop()),
                        dpToPx((float) padding.getPaddingRight()), dpToPx((float) padding.getPaddingBottom()));
            }
        }

        protected int dpToPx(float dp) {
            return Math.round(dp * getResources().getDisplayMetrics().density);
        }

        private View buildContent(BaseNudge nudge) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = dpToPx(12f);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(padding);
            layout.setBackground(background);
            for (String text : new String[]{nudge.getTitleText(), nudge.getBodyText()}) {
                if (!TextUtils.isEmpty(text)) {
                    TextView view = new TextView(getContext());
                    view.setText(text);
                    view.setTextColor(Color.BLACK);
                    layout.addView(view);
                }
            }
            return layout;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            drawOverlay(canvas);
        }

        protected void drawOverlay(Canvas canvas) {
        }

        public void onSkip(String gesture) {
        }

        public void onPrevious(String gesture) {
        }

        protected void onAutoAdvance(String gesture) {
        }

        protected void onStepShown(BaseNudge nudge) {
        }
    }
}
