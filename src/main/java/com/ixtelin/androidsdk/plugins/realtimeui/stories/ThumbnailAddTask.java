/*
 * Runs on the main thread after a story's thumbnail is ready, using the manager and story that
 * ThumbnailCallback carries. It appends the story to the manager's list, creating the list if
 * needed. It then builds the RecyclerView when no adapter exists, or otherwise notifies the
 * adapter of the new last item. Finally it registers the config for termination conditions.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import com.ixtelin.androidsdk.core.ce.ContextEvaluator;

import java.util.ArrayList;

class ThumbnailAddTask implements Runnable {

    final ThumbnailCallback callback;

    ThumbnailAddTask(ThumbnailCallback thumbnailCallback) {
        callback = thumbnailCallback;
    }

    @Override
    public void run() {
        if (callback.manager.stories == null) {
            callback.manager.stories = new ArrayList<>();
        }
        callback.manager.stories.add(callback.slide);
        if (callback.manager.adapter == null) {
            if (callback.clearViews) {
                callback.manager.widget.removeAllViews();
            }
            callback.manager.setupRecyclerView();
        } else {
            callback.manager.adapter.notifyItemInserted(callback.manager.stories.size() - 1);
        }
        ContextEvaluator.getInstance().registerToTerminationConditions(callback.configId);
    }

}
