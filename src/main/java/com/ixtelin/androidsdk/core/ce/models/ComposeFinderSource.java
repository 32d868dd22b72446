package com.ixtelin.androidsdk.core.ce.models;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.utils.IxtelinJetpackHelper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Compose semantics trees as the Compose helper reports them, in pixels: the tree given, else the
 * tree of every Compose view in the windows.
 */
public class ComposeFinderSource extends JsonFinderSource {
    private final JSONObject tree;

    /**
     * Compose reports pixels, so unlike Flutter no density from the context is needed.
     */
    public ComposeFinderSource(JSONObject tree, Context context) {
        this.tree = tree;
    }

    @Override
    public List<IxtelinView> getRootViews() {
        List<IxtelinView> roots = new ArrayList<>();
        List<ARR.Model> models = ARR.getInstance().getList();
        if (models == null) {
            return roots;
        }
        if (tree != null && tree.length() > 0) {
            roots.add(new JsonIxtelinView(tree, null, models.isEmpty() ? null : models.get(0).view, 1f));
            return roots;
        }
        IxtelinJetpackHelper helper = SDKController.getInstance().getIxtelinJetpackHelper();
        if (helper == null) {
            return roots;
        }
        for (ARR.Model model : models) {
            addComposeViews(model.view, helper, roots);
        }
        return roots;
    }

    private static void addComposeViews(View view, IxtelinJetpackHelper helper, List<IxtelinView> roots) {
        if (helper.isComposeView(view)) {
            roots.add(new JsonIxtelinView(helper.getAllViews(view, "", ""), null, view, 1f));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addComposeViews(((ViewGroup) view).getChildAt(i), helper, roots);
            }
        }
    }
}
