// Stand-in for com.webengage.sdk.android.utils.Gender (com.webengage:android-sdk, not served here).
package com.webengage.sdk.android.utils;

public enum Gender {
    MALE,
    FEMALE,
    OTHER
}
