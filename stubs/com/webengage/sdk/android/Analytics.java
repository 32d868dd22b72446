// Stand-in for WebEngage's analytics object, WebEngage.get().analytics() (com.webengage:android-sdk,
// not served here). Keeps each tracked event, in order, for a test to read.
package com.webengage.sdk.android;

import android.util.Log;
import android.util.Pair;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Analytics {
    private final List<Pair<String, Map<String, Object>>> events = new ArrayList<>();

    Analytics() {}

    public synchronized void track(String eventName, Map<String, ? extends Object> attributes) {
        Log.d(WebEngage.TAG, "track " + eventName + " " + attributes);
        events.add(Pair.create(eventName, new LinkedHashMap<String, Object>(attributes)));
    }

    /** The events tracked so far, oldest first: name and attributes. */
    public synchronized List<Pair<String, Map<String, Object>>> getTrackedEvents() {
        return new ArrayList<>(events);
    }
}
