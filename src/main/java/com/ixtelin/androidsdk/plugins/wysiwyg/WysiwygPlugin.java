/*
 * Keeps one ScreenshotRootView overlay attached to the decor view of the activity in front, and
 * starts screenshot capture on a "capt" internal event. On resume the plugin records the activity
 * in a weak reference and re-places the overlay if visible is set. On pause it detaches the
 * overlay and clears the reference. setVisible and handleAction change the visible and
 * showOnResume flags, then re-place or remove the overlay for the recorded activity. View changes
 * are dispatched to the main thread. None of this runs until registerListeners subscribes the
 * plugin to activity callbacks and both event types.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;

import java.lang.ref.WeakReference;

public class WysiwygPlugin extends ActivityChangeListener implements EventListener {

    private final static String logTag = "b";


    /**
     * Created lazily with the application context and reused across activities, moved from one
     * decor view to the next.
     */
    private ScreenshotRootView overlayView;
    private boolean visible = false;

    private boolean showOnResume = false;
    private boolean activityBound = false;

    private void showOverlay(Activity activity, boolean visible) {
        placeOverlay(activity, visible, "top-center");
    }

    ScreenshotRootView getOverlayView() {
        return overlayView;
    }

    private WeakReference<Activity> activityRef;

    private String lastEventName;


    @Override
    public void onActivityResumed(Activity activity) {
        if (visible) {
            // The overlay is re-attached on resume only while visible is set. showOnResume then
            // decides whether it is shown or attached but INVISIBLE.
            showOverlay(activity, showOnResume);
        }
        activityRef = new WeakReference<>(activity);

        // When the last scr_events event was activity-bound, its name is dropped on the next
        // resume. getEventName then returns null until another such event arrives.
        if (activityBound) {
            lastEventName = null;
        }
    }

    @Override
    public void onEvent(BaseIxtelinEvent event) {
        if (event.getEventType().equals("scr_events")) {
            lastEventName = event.getEventName();
            // A missing key counts as false, which keeps lastEventName across activity changes.
            activityBound = event.getJSONData().optBoolean("is_activity_bound", false);
        }
        if (event.getEventType().equals("internal_events")) {
            if (event.getEventName().equals("capt")) {
                Logger.debug(logTag, "capt event received");
                WysiwygManager.getInstance().captureScreenshotOnMain();
            }
        }
    }

    private void placeOverlay(Activity activity, boolean visible, String position) {
        if (activity == null) return;
        SDKController.getInstance().dispatchToMainThread(() -> {
            if (overlayView == null) {
                overlayView = new ScreenshotRootView(activity.getApplicationContext());
            }
            if (activity != null) {
                ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                // There are three cases. An unattached overlay is added. One attached to another
                // activity's decor view is moved. One already in this decor view stays put. In
                // every case it is then brought to the front so it draws above the activity's
                // content.
                if (overlayView.getParent() == null) {
                    rootView.addView(overlayView);
                } else {
                    ViewGroup currentRoot = (ViewGroup) overlayView.getParent();
                    if (rootView != currentRoot) {
                        currentRoot.removeView(overlayView);
                        rootView.addView(overlayView);
                    }
                }
                rootView.bringChildToFront(overlayView);
            }
            overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            // Position strings other than the three listed fall back to top-center.
            switch (position) {
                case "top-center":
                    overlayView.alignTopCenter();
                    break;
                case "bottom-center":
                    overlayView.alignBottomCenter();
                    break;
                case "bottom-right":
                    overlayView.alignBottomRight();
                    break;
                default:
                    overlayView.alignTopCenter();
            }


        }, 0);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        removeOverlay(activity);
        if (activityRef != null)
            activityRef.clear();
    }

    void setVisible(boolean visible) {
        this.visible = visible;
        if (!this.visible) {
            if (activityRef != null)
                removeOverlay(activityRef.get());
        } else {
            // With no live activity, the overlay is only made visible where it already sits.
            // Otherwise it is re-placed in the recorded activity, shown only if it already
            // existed; a first call therefore creates it attached but INVISIBLE.
            if (overlayView != null && getCurrentActivity() == null) {
                SDKController.getInstance().dispatchToMainThread(() -> {
                    if (overlayView != null) {
                        overlayView.setVisibility(View.VISIBLE);
                        overlayView.alignTopCenter();
                    }
                }, 0);
            } else if (activityRef != null) {
                Activity activity = activityRef.get();
                showOverlay(activity, overlayView != null);
            }

        }
    }

    Activity getCurrentActivity() {
        return (activityRef != null) ? activityRef.get() : null;
    }

    void registerListeners() {
        SDKController.getInstance().registerForActivityCallbacks(this);
        SDKController.getInstance().registerToEvent("scr_events", this);
        SDKController.getInstance().registerToEvent("internal_events", this);
    }

    public void handleAction(String action, String pos) {
        // Does nothing before a resume, because activityRef is assigned only in onActivityResumed.
        Activity activity = (activityRef != null) ? activityRef.get() : null;
        if (activity == null) return;
        // Only the exact string "show" makes the overlay visible; any other action hides it. The
        // same value becomes the state restored on the next resume.
        showOnResume = action.equals("show");
        this.visible = showOnResume;
        // Removal is dispatched before placement, so the overlay ends up re-added in this activity
        // and aligned at pos.
        removeOverlay(activity);
        placeOverlay(activity, showOnResume, pos);
    }

    private void removeOverlay(Activity activity) {
        if (activity == null) return;
        SDKController.getInstance().dispatchToMainThread(() -> {
            if (overlayView != null) {
                ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
                rootView.removeView(overlayView);
            }
        }, 0);
    }

    public void setShowOnResume(boolean showOnResume) {
        this.showOnResume = showOnResume;
    }

    public String getEventName() {
        return lastEventName;
    }

}
