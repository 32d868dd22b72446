/*
 * Lets page scripts write to the SDK Logger at debug, error or info level, each message prefixed
 * with Web: under one fixed tag.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import android.webkit.JavascriptInterface;

import com.ixtelin.androidsdk.core.utils.Logger;

public class WebConsoleBridge {

  private static String TAG = "d";

  public static String formatWebMessage(String msg) {
    return "Web: " + msg;
  }

  @JavascriptInterface
  public void debug(String msg) {
    Logger.debug(TAG, formatWebMessage(msg));
  }

  @JavascriptInterface
  public void error(String msg) {
    Logger.e(TAG, formatWebMessage(msg), null);
  }

  @JavascriptInterface
  public void info(String msg) {
    Logger.i(TAG, formatWebMessage(msg));
  }
}
