/*
 * Decides who gets each touch in a survey: this view, or the inner question scroll view registered
 * through setChildScrollView. Interception is turned off entirely while scrolling is disabled, and
 * turned down for touches inside a child that can still scroll in either direction. onTouchEvent
 * applies the same flag, so a disabled view neither intercepts nor scrolls.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The survey's outer scroll view: it scrolls only while the keyboard is up (setScrollEnabled),
 * and then leaves the touches that fall on the question's own scroll view to it.
 */
public class ApxScrollView extends ScrollView {
    /**
     * Starts true, so the view scrolls until told otherwise.
     */
    private boolean scrollEnabled = true;
    /**
     * May stay null; the child checks below are then skipped.
     */
    private ScrollView childScrollView;

    public ApxScrollView(Context context) {
        super(context);
    }

    public ApxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setChildScrollView(ScrollView childScrollView) {
        this.childScrollView = childScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            // Never intercepting leaves every touch to the children.
            return false;
        }
        // The child keeps the gesture only if the touch is inside it and it can move up or down; a
        // child with nothing to scroll lets this view take over.
        if (childScrollView != null && isTouchOnChild(event)
                && (childScrollView.canScrollVertically(1) || childScrollView.canScrollVertically(-1))) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Compares screen coordinates on both sides, so nesting depth does not matter. Example: child
     * at screen y 300, height 600; raw y 899 is inside, 900 is outside.
     */
    private boolean isTouchOnChild(MotionEvent event) {
        int[] location = new int[2];
        childScrollView.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x < location[0] + childScrollView.getWidth()
                && y >= location[1] && y < location[1] + childScrollView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false when disabled, so the event is not consumed and nothing scrolls.
        return scrollEnabled && super.onTouchEvent(event);
    }
}
