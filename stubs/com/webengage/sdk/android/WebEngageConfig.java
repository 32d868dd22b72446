// Stand-in for com.webengage.sdk.android.WebEngageConfig (com.webengage:android-sdk, not served here).
package com.webengage.sdk.android;

public final class WebEngageConfig {
    public final String webEngageKey;

    private WebEngageConfig(String webEngageKey) {
        this.webEngageKey = webEngageKey;
    }

    public static final class Builder {
        private String webEngageKey;

        public Builder setWebEngageKey(String webEngageKey) {
            this.webEngageKey = webEngageKey;
            return this;
        }

        public WebEngageConfig build() {
            return new WebEngageConfig(webEngageKey);
        }
    }
}
