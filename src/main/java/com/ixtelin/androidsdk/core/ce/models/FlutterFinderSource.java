/*
 * Supplies at most one root: the reported JSON tree, scaled by screen density and hosted by the
 * first window view. A missing or empty tree gives an empty list.
 */
package com.ixtelin.androidsdk.core.ce.models;

import android.content.Context;
import android.view.View;

import com.ixtelin.androidsdk.core.ce.ARR;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Flutter view tree the host reported, in logical pixels, hosted by the first window view.
 */
public class FlutterFinderSource extends JsonFinderSource {
    private final JSONObject tree;
    private final Context context;

    public FlutterFinderSource(JSONObject tree, Context context) {
        this.tree = tree;
        this.context = context;
    }

    @Override
    public List<IxtelinView> getRootViews() {
        List<IxtelinView> roots = new ArrayList<>();
        if (tree != null && tree.length() > 0) {
            List<ARR.Model> models = ARR.getInstance().getList();
            View host = models != null && !models.isEmpty() ? models.get(0).view : null;
            // Density converts logical pixels to pixels; for example, a left of 100 at density
            // 2.75 becomes 275 in getBounds. The host is null when no window view is listed.
            roots.add(new JsonIxtelinView(tree, null, host, context.getResources().getDisplayMetrics().density));
        }
        return roots;
    }
}
