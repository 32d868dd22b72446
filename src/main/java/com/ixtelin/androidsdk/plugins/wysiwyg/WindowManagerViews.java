/*
 * Lists the app's window root views with their window layout params by reading the framework's
 * WindowManagerGlobal singleton through reflection. The first getViewInfos call runs
 * initReflection, which looks up the singleton and its mViews and mParams fields. getViewInfos
 * then reads both lists and pairs them by index, leaving out ScreenshotRootView roots. A
 * reflection failure gives null rather than an empty list, so callers must tell "unavailable"
 * apart from "no windows".
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class WindowManagerViews {

    public static class WindowViewInfo {
      final View view;
      final WindowManager.LayoutParams layoutParams;

      private WindowViewInfo(View view, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.layoutParams = layoutParams;
      }
    }


    // Reflection helpers
    private boolean reflectionInitialized;
    private Object windowManagerGlobal;
    private Field viewsField;
    private Field paramsField;


    private void initReflection() {
      // The flag is set before the lookup, so a failed attempt is not retried. On failure the
      // fields stay null, and every later getViewInfos call returns null.
      reflectionInitialized = true;
      try {
        Class<?> wmgClass = Class.forName("android.view.WindowManagerGlobal");
        Method getInstance = wmgClass.getMethod("getInstance");

        windowManagerGlobal = getInstance.invoke(null);
        viewsField = wmgClass.getDeclaredField("mViews");
        viewsField.setAccessible(true);
        paramsField = wmgClass.getDeclaredField("mParams");
        paramsField.setAccessible(true);
      } catch (InvocationTargetException | IllegalAccessException | RuntimeException | NoSuchMethodException | NoSuchFieldException | ClassNotFoundException ignored) {
      }
    }

    List<WindowViewInfo> getViewInfos() {
      if (!reflectionInitialized) {
        initReflection();
      }

      // Early exit if unsuccessful
      if (windowManagerGlobal == null || viewsField == null) return null;
      if (paramsField == null) return null;

      List<View> views;
      List<WindowManager.LayoutParams> params;
      try {
        //noinspection unchecked
        views = (List<View>) viewsField.get(windowManagerGlobal);
        //noinspection unchecked
        params = (List<WindowManager.LayoutParams>) paramsField.get(windowManagerGlobal);
      } catch (RuntimeException | IllegalAccessException ignored) {
        return null;
      }

      List<WindowViewInfo> result = new ArrayList<>();
      for (int i = 0, c = views.size(); i < c; i++) {
        // Skipping ScreenshotRootView roots can make the result shorter than mViews. Index i still
        // reads the matching entry of mParams.
        if(!(views.get(i) instanceof ScreenshotRootView)){
          result.add(new WindowViewInfo(views.get(i), params.get(i)));
        }

      }
      return result;
    }


}
