/*
 * Bridges the SDK event bus to condition filters that are keyed by event name. start subscribes to
 * five bus types and to activity callbacks, and stop undoes both. onEvent maps each bus type to
 * its condition type and hands the event to every filter registered under the event's name.
 * Matching is by name only: the type is passed along for each filter to check.
 */
package com.ixtelin.androidsdk.core.ce;

import android.app.Activity;

import com.ixtelin.androidsdk.core.EventListener;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;
import com.ixtelin.androidsdk.core.utils.application.ActivityChangeListener;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Feeds the SDK's events to the conditions' filters by event name, as condition event types:
 * "screen_event" for every screen (and "activity_event" too when the screen is an activity),
 * "app_event", "click_event", "navigation_event" and "system_event". It also keeps the resumed
 * activity.
 */
class ActivityEventsListener extends ActivityChangeListener implements EventListener {
    /**
     * Pairs of a bus event type and the condition event type it is delivered as.
     */
    private static final String[][] BUS_TYPES = {{"scr_events", "screen_event"}, {"app_events", "app_event"},
            {"clt_events", "click_event"}, {"navigation_events", "navigation_event"}, {"system_events", "system_event"}};
    private final Map<String, List<EventFilter>> filters = new ConcurrentHashMap<>();
    /**
     * Held weakly so a finished activity can be collected; getCurrentActivity then returns null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    void start() {
        SDKController controller = SDKController.getInstance();
        controller.registerForActivityCallbacks(this);
        for (String[] type : BUS_TYPES) {
            controller.registerToEvent(type[0], this);
        }
    }

    void stop() {
        SDKController controller = SDKController.getInstance();
        controller.deregisterFromActivityCallbacks(this);
        for (String[] type : BUS_TYPES) {
            controller.deregisterFromEvent(type[0], this);
        }
    }

    void register(String eventName, EventFilter filter) {
        // Duplicates are not checked, so a filter registered twice receives each event twice.
        filters.computeIfAbsent(eventName, name -> new CopyOnWriteArrayList<>()).add(filter);
    }

    void deregister(String eventName, EventFilter filter) {
        List<EventFilter> named = filters.get(eventName);
        if (named != null) {
            named.remove(filter);
        }
    }

    Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Conditions built from new configs have not seen the screen the user is on: it is sent to them
     * again once the configs are parsed.
     */
    void onConfigurationParsed(boolean parsed) {
        Activity activity = getCurrentActivity();
        if (parsed && activity != null) {
            String name = activity.getClass().getName();
            JSONObject data = new JSONObject();
            // Replayed with empty data, so fields such as is_activity_bound are absent from these
            // deliveries.
            deliver("screen_event", name, data);
            deliver("activity_event", name, data);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onEvent(BaseIxtelinEvent event) {
        JSONObject data = event.getJSONData();
        for (String[] type : BUS_TYPES) {
            if (type[0].equals(event.getEventType())) {
                deliver(type[1], event.getEventName(), data);
            }
        }
        // A resumed activity therefore yields two deliveries, screen_event and then
        // activity_event. Screens from trackScreen lack the flag and yield only screen_event.
        if ("scr_events".equals(event.getEventType()) && data != null && data.optBoolean("is_activity_bound")) {
            deliver("activity_event", event.getEventName(), data);
        }
    }

    private void deliver(String eventType, String eventName, JSONObject data) {
        List<EventFilter> named = filters.get(eventName);
        if (named == null) {
            return;
        }
        for (EventFilter filter : named) {
            filter.onEvent(eventType, eventName, data);
        }
    }
}
