// Stand-in for com.webengage.sdk.android.WebEngage (com.webengage:android-sdk, not served here).
// Sends nothing: it keeps the config, push token, user and events in this process and logs them.
package com.webengage.sdk.android;

import android.util.Log;

public final class WebEngage {
    static final String TAG = "WebEngage";
    private static final WebEngage INSTANCE = new WebEngage();

    private final Analytics analytics = new Analytics();
    private final User user = new User();
    private volatile WebEngageConfig config;
    private volatile String registrationId;

    private WebEngage() {}

    public static WebEngage get() {
        return INSTANCE;
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }

    public void setRegistrationID(String registrationId) {
        Log.d(TAG, "registration id " + registrationId);
        this.registrationId = registrationId;
    }

    public String getRegistrationID() {
        return registrationId;
    }

    void engage(WebEngageConfig config) {
        Log.d(TAG, "engaged with key " + config.webEngageKey);
        this.config = config;
    }

    public WebEngageConfig getConfig() {
        return config;
    }
}
