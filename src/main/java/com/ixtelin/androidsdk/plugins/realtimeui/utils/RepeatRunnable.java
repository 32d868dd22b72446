/*
 * Restarts the listener's animation on its view and counts that run, which AnimationRepeatListener
 * checks at the next end.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

class RepeatRunnable implements Runnable {
    final AnimationRepeatListener listener;
    RepeatRunnable(AnimationRepeatListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.startAnimation(listener.animation);
        listener.count += 1;
    }
}
