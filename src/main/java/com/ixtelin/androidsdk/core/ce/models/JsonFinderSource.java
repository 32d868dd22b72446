package com.ixtelin.androidsdk.core.ce.models;

/**
 * Views reported as JSON trees, whose nodes carry their own paths.
 */
abstract class JsonFinderSource extends TreeFinderSource {

    @Override
    public IxtelinView findByPath(IxtelinView view, String path) {
        return find(view, v -> v instanceof JsonIxtelinView && path.equals(((JsonIxtelinView) v).getPath()));
    }
}
