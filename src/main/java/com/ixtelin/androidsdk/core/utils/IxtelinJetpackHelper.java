package com.ixtelin.androidsdk.core.utils;

import android.graphics.Rect;
import android.view.View;

import org.json.JSONObject;

/**
 * What the SDK asks of the Jetpack Compose helper: the window rects of labelled composables, their
 * text, layout updates, and the semantics tree of a ComposeView as view JSON.
 */
public interface IxtelinJetpackHelper {

    JSONObject getAllViews(View view, String composeViewId, String searchType);

    Rect getTargetViewRect(String viewId);

    boolean isComposeView(View view);

    void registerForViewLayoutChange(String viewId, IxtelinJetpackLayoutChangeListener listener);

    void unregisterForViewLayoutChange(String viewId);

    String getTextForViewID(String viewId);
}
