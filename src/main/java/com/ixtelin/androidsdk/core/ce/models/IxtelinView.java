package com.ixtelin.androidsdk.core.ce.models;

import android.graphics.Rect;
import android.view.View;

/**
 * A view node the finders search, whatever draws it: a native view, or a node of a Flutter or
 * Compose view tree reported as JSON.
 */
public abstract class IxtelinView {

    public abstract IxtelinView getParent();

    public abstract int getChildCount();

    public abstract IxtelinView getChildAt(int index);

    /**
     * The text shown, or the description of an image; null when there is none.
     */
    public abstract String getContent();

    /**
     * The native view, or for a JSON node the native view that hosts its tree.
     */
    public abstract View getView();

    /**
     * The node's bounds on screen, in pixels.
     */
    public abstract void getBounds(Rect rect);

    public abstract String getTag();

    /**
     * The resource id name of a native view, the reported id of a JSON node; "" when none.
     */
    public abstract String getId();
}
