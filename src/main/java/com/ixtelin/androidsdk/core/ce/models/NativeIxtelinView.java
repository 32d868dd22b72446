/*
 * Adapts an Android View to the IxtelinView tree that the finder searches walk. The wrapped view
 * is the only state. Each getParent or getChildAt call wraps the neighbour in a new
 * NativeIxtelinView, so wrappers are never reused. Content, bounds, tag and id are read from the
 * live view on every call.
 */
package com.ixtelin.androidsdk.core.ce.models;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A native view as an IxtelinView.
 */
class NativeIxtelinView extends IxtelinView {
    private final View view;

    NativeIxtelinView(View view) {
        this.view = view;
    }

    @Override
    public IxtelinView getParent() {
        // A parent that is a ViewParent but not a View, as above a window's root view, gives null,
        // which ends the climb in getDecorView.
        return view.getParent() instanceof View ? new NativeIxtelinView((View) view.getParent()) : null;
    }

    @Override
    public int getChildCount() {
        return view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
    }

    @Override
    public IxtelinView getChildAt(int index) {
        View child = view instanceof ViewGroup ? ((ViewGroup) view).getChildAt(index) : null;
        return child != null ? new NativeIxtelinView(child) : null;
    }

    @Override
    public String getContent() {
        CharSequence content = null;
        if (view instanceof TextView) {
            content = ((TextView) view).getText();
        } else if (view instanceof ImageView) {
            content = view.getContentDescription();
        }
        // Empty text or an empty description gives null, so the content search passes over the
        // view.
        return content != null && content.length() > 0 ? content.toString() : null;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void getBounds(Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @Override
    public String getTag() {
        return view.getTag() != null ? String.valueOf(view.getTag()) : null;
    }

    @Override
    public String getId() {
        if (view.getId() == View.NO_ID) {
            // A view without an id, or whose id has no resource entry, gives an empty string
            // rather than null.
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }
}
