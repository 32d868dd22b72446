/*
 * Adapter for Application.ActivityLifecycleCallbacks, so subclasses override only the events they
 * need; every callback here does nothing. The aborted flag is only stored, and honouring it is up
 * to each subclass's overrides.
 */
package com.ixtelin.androidsdk.core.utils.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks with empty defaults, registered through
 * SDKController.registerForActivityCallbacks. A subclass that sets aborted stops acting on them.
 */
public abstract class ActivityChangeListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts false. Nothing in this class reads or sets it.
     */
    protected boolean aborted;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
