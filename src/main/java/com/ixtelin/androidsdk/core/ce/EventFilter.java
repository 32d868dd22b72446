package com.ixtelin.androidsdk.core.ce;

import org.json.JSONObject;

/**
 * Subscriber for one event name, registered through ContextEvaluator.registerToEventFilter. It
 * receives the condition event type ("activity_event", "screen_event", "app_event", ...) and the
 * event's data.
 */
public interface EventFilter {

    void onEvent(String eventType, String eventName, JSONObject data);
}
