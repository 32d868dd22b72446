/*
 * Replays an animation on a view with a pause between runs. Once registered as the animation's
 * listener, each end posts a RepeatRunnable through the handler, delay milliseconds later, which
 * restarts the animation and raises count.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class AnimationRepeatListener implements Animation.AnimationListener {

    final int repeatCount;
    final Handler handler;
    final Animation animation;
    final View view;
    int count;
    final int delay;

    AnimationRepeatListener(int repeatCount, Handler handler, View view, Animation animation, int delay) {
        this.repeatCount = repeatCount;
        this.handler = handler;
        this.view = view;
        this.animation = animation;
        this.delay = delay;
        count = 1;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A repeatCount of 0 repeats forever; 3 gives three runs, since count starts at 1.
        if (count < repeatCount || repeatCount == 0) {
            handler.postDelayed(new RepeatRunnable(this), delay);
        }
    }
}
