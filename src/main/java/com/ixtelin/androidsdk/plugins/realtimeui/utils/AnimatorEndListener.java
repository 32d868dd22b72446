package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.animation.Animator;

/**
 * An Animator listener that only needs the end. visible carries whether the animated view should
 * be visible once the animation ends.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {
    protected boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
