/*
 * Callback for named widget events, such as load or remove, with optional data.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import java.util.HashMap;

public interface WidgetEventListener {

  void onWidgetEvent(String event, HashMap<String, Object> data);
}
