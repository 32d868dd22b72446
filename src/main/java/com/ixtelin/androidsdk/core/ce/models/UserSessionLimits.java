package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.SDKController;

import org.json.JSONObject;

/**
 * Who qualifies by history: "retained_day" (days since the first run, at least), "session_count"
 * (sessions so far, at least) and "lifetime_event" (an app event the user must have logged; this
 * build keeps app events per session, so the current session is what is checked). Each is
 * optional.
 */
public class UserSessionLimits {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private int retainedDay;
    private long sessionCount;
    private String lifetimeEvent = "";

    public void parse(JSONObject config) {
        retainedDay = config.optInt("retained_day", 0);
        sessionCount = config.optLong("session_count", 0);
        lifetimeEvent = config.optString("lifetime_event");
    }

    public boolean isRetainedDayMet() {
        long firstRun = SDKController.getInstance().getLong("sdk_first_run_time_web", System.currentTimeMillis());
        return (System.currentTimeMillis() - firstRun) / DAY_MILLIS >= retainedDay;
    }

    public boolean isSessionCountMet() {
        return SDKController.getInstance().getLong("session_id", 0) >= sessionCount;
    }

    public boolean isLifetimeEventMet() {
        return lifetimeEvent.isEmpty() || SDKController.getInstance().getSessionAttributes().has(lifetimeEvent);
    }
}
