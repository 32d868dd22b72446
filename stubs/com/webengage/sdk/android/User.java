// Stand-in for WebEngage's user object, WebEngage.get().user() (com.webengage:android-sdk, not served
// here). Keeps the logged-in user, profile and attributes for a test to read; logout forgets them.
package com.webengage.sdk.android;

import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Calls here are only logged and held in memory, whereas WebEngage sends the user data to its
 * servers.
 */
public final class User {
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private String userId;
    private UserProfile profile;

    User() {}

    public synchronized void login(String userId) {
        Log.d(WebEngage.TAG, "login " + userId);
        this.userId = userId;
    }

    public synchronized void logout() {
        Log.d(WebEngage.TAG, "logout " + userId);
        userId = null;
        profile = null;
        attributes.clear();
    }

    public synchronized void setUserProfile(UserProfile profile) {
        Log.d(WebEngage.TAG, "profile " + profile);
        this.profile = profile;
    }

    public synchronized void setAttributes(Map<String, ? extends Object> attributes) {
        Log.d(WebEngage.TAG, "attributes " + attributes);
        this.attributes.putAll(attributes);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized UserProfile getUserProfile() {
        return profile;
    }

    public synchronized Map<String, Object> getAttributes() {
        return new LinkedHashMap<>(attributes);
    }
}
