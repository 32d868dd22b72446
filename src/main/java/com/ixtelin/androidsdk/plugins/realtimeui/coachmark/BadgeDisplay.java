/*
 * Wraps one ShadowNudgeView per badge and forwards show, hide, refresh and uuid calls to it. It
 * also keeps the activity name it was given. show hands the nudge over only once the view has
 * found its target. The view then builds its label, places it over the target's top right corner
 * and displays itself.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.nudges.badge.BadgeNudge;

/**
 * A badge on its target view. The badge is drawn by a ShadowNudgeView, the layer attached to the
 * target's parent; other nudges may share that parent with it.
 */
class BadgeDisplay {

    private final ShadowNudgeView badge;
    private String activityName = "";

    BadgeDisplay(Context context, BadgeNudge nudge, String viewId) {
        badge = new ShadowNudgeView(context, nudge, viewId);
    }

    void show(BadgeNudge nudge) {
        // With no target found, show does nothing and isShowing stays false.
        if (badge.targetFound) {
            badge.onConfigAttached(nudge);
        }
    }

    boolean isShowing() {
        // Both flags must hold: shown alone does not count when the view did not end up attached.
        return badge.shown && badge.visibleToUser;
    }

    void hide() {
        badge.dismissNudge(true, null);
    }

    void dismissWithReason(String reason) {
        badge.dismissNudge(true, reason);
    }

    void refresh() {
        badge.refreshLayout();
    }

    String getUuid() {
        return badge.getUuid();
    }

    void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    String getActivityName() {
        return activityName;
    }

    /**
     * The badge: its text in a round label at the target's top right corner.
     */
    static class ShadowNudgeView extends InlineNudgeView {

        private TextView label;

        ShadowNudgeView(Context context, BaseNudge nudge, String viewId) {
            super(context, nudge, viewId);
        }

        @Override
        protected void onConfigAttached(BaseNudge nudge) {
            BadgeNudge badgeNudge = (BadgeNudge) nudge;
            // The label is built on the first call only, so later calls keep its first text and
            // colours.
            if (label == null) {
                label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                // This is 4 dp in pixels. At density 2.0 it is 8 px, which gives 16 px side
                // padding, 8 px top and bottom padding, and a 32 px corner radius.
                int padding = Math.round(4 * getResources().getDisplayMetrics().density);
                label.setPadding(padding * 2, padding, padding * 2, padding);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(padding * 4);
                background.setColor(Color.parseColor(badgeNudge.getBackgroundColor()));
                label.setBackground(background);
                label.setTextColor(Color.parseColor(badgeNudge.getTextColor()));
                label.setText(badgeNudge.getText());
            }
            // Without this check, a second show would add the same label again.
            if (label.getParent() == null) {
                addView(label);
            }
            // Runs before targetBounds is read below, so the label follows the target's current
            // position.
            getLatestPositionOfTargetView();
            label.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The label's centre sits on the target's top right corner. With right 300 and a label
            // width of 40, the left margin is 280. With top 10 and a height of 30, the result is
            // -5, which is clamped to 0.
            params.leftMargin = Math.max(0, targetBounds.right - label.getMeasuredWidth() / 2);
            params.topMargin = Math.max(0, targetBounds.top - label.getMeasuredHeight() / 2);
            label.setLayoutParams(params);
            display();
            // The flag is read from whether display() left this view attached to a parent.
            visibleToUser = getParent() != null;
        }
    }
}
