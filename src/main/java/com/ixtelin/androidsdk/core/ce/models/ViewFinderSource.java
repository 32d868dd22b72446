package com.ixtelin.androidsdk.core.ce.models;

import org.json.JSONObject;

import java.util.List;

/**
 * How the views of one platform are found: its root views, and the searches ARRV2 runs from a
 * node. Each search returns the first match in depth-first order, or null.
 */
public interface ViewFinderSource {

    List<IxtelinView> getRootViews();

    IxtelinView getDecorView(IxtelinView view);

    IxtelinView findByTag(IxtelinView view, String tag);

    IxtelinView findByPath(IxtelinView view, String path);

    IxtelinView findById(IxtelinView view, String id);

    IxtelinView findByContent(IxtelinView view, JSONObject eval);

    IxtelinView findByKeyedTag(IxtelinView view, String keyedTag, boolean isReactNative);
}
