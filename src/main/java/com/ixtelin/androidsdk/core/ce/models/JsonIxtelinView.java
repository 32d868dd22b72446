/*
 * Wraps a JSON node and reads every property from it on demand. getChildAt creates a new wrapper
 * on each call that shares the host and scale and points back to this node as its parent.
 * JsonFinderSource matches nodes by comparing getPath with the searched path.
 */
package com.ixtelin.androidsdk.core.ce.models;

import android.graphics.Rect;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A node of a view tree reported as JSON ({"id", "tag", "path", "bounds": {top, left, bottom,
 * right}, "additional_info": {"content"}, "views": [children]}), hosted by a native view. Bounds
 * are multiplied by scale to give pixels.
 */
class JsonIxtelinView extends IxtelinView {
    private final JSONObject node;
    private final JsonIxtelinView parent;
    private final View host;
    private final float scale;

    JsonIxtelinView(JSONObject node, JsonIxtelinView parent, View host, float scale) {
        this.node = node;
        this.parent = parent;
        this.host = host;
        this.scale = scale;
    }

    @Override
    public IxtelinView getParent() {
        return parent;
    }

    @Override
    public int getChildCount() {
        JSONArray views = node.optJSONArray("views");
        // A node without a views array is a leaf.
        return views != null ? views.length() : 0;
    }

    @Override
    public IxtelinView getChildAt(int index) {
        JSONArray views = node.optJSONArray("views");
        JSONObject child = views != null ? views.optJSONObject(index) : null;
        // An entry that is not an object yields null. Each call creates a new wrapper, so two
        // calls never return the same instance.
        return child != null ? new JsonIxtelinView(child, this, host, scale) : null;
    }

    @Override
    public String getContent() {
        JSONObject info = node.optJSONObject("additional_info");
        String content = info != null ? info.optString("content") : "";
        // Absent or empty content is returned as null, as the base contract requires.
        return content.isEmpty() ? null : content;
    }

    @Override
    public View getView() {
        return host;
    }

    @Override
    public void getBounds(Rect rect) {
        JSONObject bounds = node.optJSONObject("bounds");
        if (bounds == null) {
            // A node without bounds reports an empty rect.
            rect.setEmpty();
            return;
        }
        // optInt truncates fractional edges to int, and each edge is then scaled and rounded:
        // right 101 at scale 1.5 gives 151.5, rounded to 152.
        rect.set(Math.round(bounds.optInt("left") * scale), Math.round(bounds.optInt("top") * scale),
                Math.round(bounds.optInt("right") * scale), Math.round(bounds.optInt("bottom") * scale));
    }

    @Override
    public String getTag() {
        // The tag is null only when the key is absent; a present empty tag stays "".
        return node.has("tag") ? node.optString("tag") : null;
    }

    @Override
    public String getId() {
        return node.optString("id");
    }

    String getPath() {
        return node.optString("path");
    }
}
