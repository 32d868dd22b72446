package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The marker WysiwygPlugin keeps on the current activity's decor view while the dashboard shows
 * this device: a small dot at the top centre, bottom centre or bottom right. It is hidden while a
 * screenshot is taken.
 */
class ScreenshotRootView extends View {

    ScreenshotRootView(Context context) {
        super(context);
        int size = WysiwygManager.dpToPx(16);
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#EB5757"));
        setBackground(dot);
    }

    void alignTopCenter() {
        align(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    void alignBottomCenter() {
        align(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    void alignBottomRight() {
        align(Gravity.BOTTOM | Gravity.END);
    }

    private void align(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }
}
