/*
 * Static wrapper over android.util.Log that cannot be instantiated. Every method prefixes the tag
 * and passes the message through String.valueOf, so a null message is logged as the text "null".
 */
package com.ixtelin.androidsdk.core.utils;

import android.util.Log;

/**
 * The SDK's log. Every line goes to logcat under "Ixtelin/" and the caller's tag.
 */
public final class Logger {

    private static final String PREFIX = "Ixtelin/";

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        // Passes a null throwable, which logs the message with no stack trace.
        e(tag, message, null);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, String.valueOf(message), throwable);
    }
}
