package com.ixtelin.androidsdk.core;

import android.app.Application;
import android.content.Context;

import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The host's entry to the SDK: start it, log events, name the user and record screens.
 */
public final class IxtelinSDK {

    private static final Queue<Runnable> proxyQueue = new ConcurrentLinkedQueue<>();

    private IxtelinSDK() {
    }

    /**
     * Starts the SDK and its plugins for the app id, then runs the work queued until now.
     */
    public static synchronized void initialize(String appId, Application application) {
        SDKController controller = SDKController.getInstance();
        controller.initialize(appId, application);
        for (Runnable runnable; (runnable = proxyQueue.poll()) != null; ) {
            controller.dispatchToBackgroundThread(runnable, 0);
        }
    }

    public static void logAppEvent(String name) {
        logAppEvent(name, null);
    }

    public static void logAppEvent(String name, Attributes attributes) {
        SDKController.getInstance().logIxtelinAppEvent(name, attributes, null);
    }

    public static void setUserIdentifier(String userId) {
        SDKController.getInstance().setUserIdentifier(userId);
    }

    /**
     * Records a screen that is not an activity (a Compose route) as the current screen.
     */
    public static void trackScreen(String screenName) {
        BaseIxtelinEvent event = SDKController.event("scr_events", screenName, null, null);
        SDKController.getInstance().dispatchEvent(event);
    }

    public static String getDeviceId(Context context) {
        return SDKController.getDeviceId(context);
    }

    /**
     * Runs the work on the SDK's background thread once the SDK is started.
     */
    public static synchronized void addToProxyQueue(Runnable runnable) {
        SDKController controller = SDKController.getInstance();
        if (controller.isInitialized()) {
            controller.dispatchToBackgroundThread(runnable, 0);
        } else {
            proxyQueue.add(runnable);
        }
    }
}
