/*
 * Carries a story and its manager from addStory to the thumbnail result. Success posts a
 * ThumbnailAddTask to the main thread, and that task reads these final fields. Failure only logs
 * that the story was not shown. clearViews holds addStory's resetDimensions argument and decides
 * whether the task empties the widget before building the list.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

class ThumbnailCallback implements DownloadCallback {

    final StoryWidgetManager manager;
    final Slide2 slide;
    final boolean clearViews;
    final String configId;

    ThumbnailCallback(StoryWidgetManager manager, Slide2 slide, boolean clearViews, String configId) {
        this.manager = manager;
        this.slide = slide;
        this.clearViews = clearViews;
        this.configId = configId;
    }

    @Override
    public void onFailure() {
        RealtimeUtils.logNudgeNotShown(configId, slide.getName(), slide.getType(), "Error in downloading story thumbnail", slide.getMetadata());
    }

    @Override
    public void onSuccess() {
        SDKController.getInstance().dispatchToMainThread(new ThumbnailAddTask(ThumbnailCallback.this), 0);
    }

}
