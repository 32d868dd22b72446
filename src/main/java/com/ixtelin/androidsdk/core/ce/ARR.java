package com.ixtelin.androidsdk.core.ce;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ixtelin.androidsdk.core.ce.models.IxtelinView;
import com.ixtelin.androidsdk.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The process's window root views (read from WindowManagerGlobal by reflection), and the finder
 * of a target view among them.
 */
public class ARR {
    private static final String TAG = "ARR";
    private static final ARR INSTANCE = new ARR();
    private Method getGlobal;
    private Field viewsField;
    private Field paramsField;
    private boolean reflectionReady;

    public static ARR getInstance() {
        return INSTANCE;
    }

    /**
     * Each window's root view with its layout params, in the order the windows were added; null
     * when they cannot be read.
     */
    public synchronized List<Model> getList() {
        if (!reflectionReady) {
            reflectionReady = true;
            try {
                Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
                getGlobal = globalClass.getMethod("getInstance");
                viewsField = globalClass.getDeclaredField("mViews");
                viewsField.setAccessible(true);
                paramsField = globalClass.getDeclaredField("mParams");
                paramsField.setAccessible(true);
            } catch (ReflectiveOperationException | RuntimeException e) {
                Logger.e(TAG, "Window views unreachable", e);
                getGlobal = null;
            }
        }
        if (getGlobal == null) {
            return null;
        }
        try {
            // Asked each time: a test runner may replace the process's WindowManagerGlobal.
            Object windowManagerGlobal = getGlobal.invoke(null);
            @SuppressWarnings("unchecked")
            List<View> views = (List<View>) viewsField.get(windowManagerGlobal);
            @SuppressWarnings("unchecked")
            List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) paramsField.get(windowManagerGlobal);
            List<Model> models = new ArrayList<>();
            for (int i = 0; i < views.size(); i++) {
                models.add(new Model(views.get(i), i < params.size() ? params.get(i) : null));
            }
            return models;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Logger.e(TAG, "Window views unreadable", e);
            return null;
        }
    }

    /**
     * The target view and the root it was found in, searching the latest window first. A "simple"
     * finder names the view by resource id ("id") or, failing that, by its tag ("search"); an
     * "advanced" one is an ARRV2 find config. Nothing found gives a pair of nulls.
     */
    public static Pair<View, ViewGroup> find(Finder finder) {
        Pair<View, ViewGroup> none = new Pair<>(null, null);
        try {
            JSONObject query = finder.getQ();
            if ("advanced".equals(finder.getT())) {
                Pair<IxtelinView, IxtelinView> found = ARRV2.findView(query, "default", null);
                if (found.first == null) {
                    return none;
                }
                View root = found.second != null ? found.second.getView() : null;
                return new Pair<>(found.first.getView(), root instanceof ViewGroup ? (ViewGroup) root : null);
            }
            List<Model> models = getInstance().getList();
            if (models == null || query == null) {
                return none;
            }
            int id = query.optInt("id");
            String search = query.optString("search");
            for (int i = models.size() - 1; i >= 0; i--) {
                View root = models.get(i).view;
                View target = id != 0 ? root.findViewById(id) : null;
                if (target == null && !search.isEmpty()) {
                    target = root.findViewWithTag(search);
                }
                if (target != null) {
                    return new Pair<>(target, root instanceof ViewGroup ? (ViewGroup) root : null);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "Invalid find query", e);
        }
        return none;
    }

    /**
     * A window's root view and the layout params it was added with.
     */
    public static class Model {
        public final View view;
        public final WindowManager.LayoutParams layoutParams;

        Model(View view, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.layoutParams = layoutParams;
        }
    }
}
