package com.ixtelin.androidsdk.plugins.realtimeui.stories;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;

/**
 * The place a host gives a stories campaign in its layout: its tag names the widget (the
 * campaign's "view_id"). Attached, it registers with the story registry, which fills it with the
 * story bubbles; detached, it leaves it.
 */
public class IxtelinStoryWidget extends LinearLayout {

    public IxtelinStoryWidget(Context context) {
        super(context);
    }

    public IxtelinStoryWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private String viewId() {
        return getTag() instanceof String ? (String) getTag() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewId() != null) {
            UIManager.getInstance().getStoriesManager().registerWidget(viewId(), this, getContext(), null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewId() != null) {
            UIManager.getInstance().getStoriesManager().removeWidget(viewId());
        }
        super.onDetachedFromWindow();
    }
}
