package com.ixtelin.androidsdk.core.ce.models;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.ixtelin.androidsdk.core.ce.ARR;

import java.util.ArrayList;
import java.util.List;

/**
 * Native views: the roots are the process's window views.
 */
public class DefaultFinderSource extends TreeFinderSource {

    @Override
    public List<IxtelinView> getRootViews() {
        List<ARR.Model> models = ARR.getInstance().getList();
        if (models == null) {
            return null;
        }
        List<IxtelinView> roots = new ArrayList<>();
        for (ARR.Model model : models) {
            roots.add(new NativeIxtelinView(model.view));
        }
        return roots;
    }

    /**
     * Paths are written as the WYSIWYG scan writes them: under a group, "<name>_<id>_" with the
     * Base64 class name, then "<k>" for the k-th shown child group (followed by "#" for its own
     * children) or "<i>#<name>_<id>_" for the i-th child leaf. A leaf's ":::content" suffix is
     * ignored.
     */
    @Override
    public IxtelinView findByPath(IxtelinView view, String path) {
        String target = path.contains(":::") ? path.substring(0, path.indexOf(":::")) : path;
        View found = findByPath(view.getView(), "", target);
        return found != null ? new NativeIxtelinView(found) : null;
    }

    private static View findByPath(View view, String path, String target) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        String childPath = path + name(group) + "_" + group.getId() + "_";
        int shown = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !child.isShown()) {
                continue;
            }
            if (child instanceof ViewGroup) {
                String groupPath = childPath + "<" + shown++ + ">";
                if (groupPath.equals(target)) {
                    return child;
                }
                View found = findByPath(child, groupPath + "#", target);
                if (found != null) {
                    return found;
                }
            } else if ((childPath + "<" + i + ">#" + name(child) + "_" + child.getId() + "_").equals(target)) {
                return child;
            }
        }
        return null;
    }

    private static String name(View view) {
        return new String(Base64.encode(view.getClass().getSimpleName().getBytes(), Base64.URL_SAFE)).replaceAll("\n", "");
    }
}
