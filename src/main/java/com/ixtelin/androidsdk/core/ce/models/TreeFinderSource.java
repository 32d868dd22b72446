/*
 * Implements the ViewFinderSource searches on top of any IxtelinView tree, leaving the root views
 * and the path search to each platform. Every search reduces to find with a predicate. find is a
 * pre-order depth-first walk that tests a node before its children and returns the first hit.
 */
package com.ixtelin.androidsdk.core.ce.models;

import com.ixtelin.androidsdk.core.ce.ApxUtils;

import org.json.JSONObject;

/**
 * The searches every platform shares, over the IxtelinView tree.
 */
abstract class TreeFinderSource implements ViewFinderSource {

    interface Match {
        boolean test(IxtelinView view);
    }

    static IxtelinView find(IxtelinView view, Match match) {
        if (view == null) {
            return null;
        }
        // The node itself is tested first, so a search started at a matching view returns that
        // view, not a descendant.
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            IxtelinView found = find(view.getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public IxtelinView getDecorView(IxtelinView view) {
        IxtelinView decor = view;
        // Climbs until getParent returns null. A null start gives null.
        while (decor != null && decor.getParent() != null) {
            decor = decor.getParent();
        }
        return decor;
    }

    @Override
    public IxtelinView findByTag(IxtelinView view, String tag) {
        // The tag argument must be non-null. Views whose getTag is null never match.
        return find(view, v -> tag.equals(v.getTag()));
    }

    @Override
    public IxtelinView findById(IxtelinView view, String id) {
        return find(view, v -> id.equals(v.getId()));
    }

    @Override
    public IxtelinView findByContent(IxtelinView view, JSONObject eval) {
        return find(view, v -> v.getContent() != null && ApxUtils.validateText(v.getContent(), eval));
    }

    /**
     * A keyed tag is the tag the host set on the view; React Native also reports it as the view's
     * id.
     */
    @Override
    public IxtelinView findByKeyedTag(IxtelinView view, String keyedTag, boolean isReactNative) {
        return find(view, v -> keyedTag.equals(v.getTag()) || (isReactNative && keyedTag.equals(v.getId())));
    }
}
