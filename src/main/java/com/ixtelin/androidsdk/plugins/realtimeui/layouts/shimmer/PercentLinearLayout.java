package com.ixtelin.androidsdk.plugins.realtimeui.layouts.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.plugins.realtimeui.R;

/**
 * Lays out each child at a fraction of this layout's own measured size, read from the width and
 * height percentage tags the child carries.
 */
public class PercentLinearLayout extends LinearLayout {

    public PercentLinearLayout(Context context) {
        super(context);
        //Initialize the layout
        setBackgroundColor(Color.parseColor("#fffdff"));
    }

    /**
     * width and height are double values that mention the fraction of the parent layout stretch
     * in either way. e.g. 0.25 means to stretch to 1 / 4th of the size of the parent
     * topMargin is applied to the top and bottom and leftRightMargin to the left and right, in pixels
     */
    public ShimmerView addShimmerView(double width, double height, int topMargin, int leftRightMargin) {
        // ShimmerView stores the fractions as tags and onMeasure sizes the view from them, so the
        // WRAP_CONTENT params below do not decide its final size.
        ShimmerView view = new ShimmerView(getContext(), width, height);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftRightMargin, topMargin, leftRightMargin, topMargin);
        view.setLayoutParams(params);
        addView(view);
        view.setClipToOutline(true);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int parentWidth = getMeasuredWidth();
        final int parentHeight = getMeasuredHeight();
        // Every child must carry both percentage tags as Double, or the unboxing cast fails. A
        // parent 1000 px wide and a tag of 0.25 give a 250 px child; the cast truncates.
        for (int idx=0; idx<getChildCount(); idx++) {
            final View child = getChildAt(idx);
            //UI Elements will be stretched to the PARENT element using the same correct parentHeight
            //and parentWidth so that original ratios are maintained throughout the layout
            int wantedHeight = (int)(parentHeight * (double)(child.getTag(R.id.height_percentage)));
            int wantedWidth = (int)(parentWidth * (double)(child.getTag(R.id.width_percentage)));
            child.measure(MeasureSpec.makeMeasureSpec(wantedWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(wantedHeight, MeasureSpec.EXACTLY));
            int w = wantedWidth;
            int h = wantedHeight;
            // Keeps the child's current left and top and only resizes it.
            child.layout(child.getLeft(), child.getTop(), child.getLeft() + w, child.getTop() + h);
        }
        // This layout's own size stays what super measured; the children's sizes never feed back
        // into it.
        setMeasuredDimension(parentWidth, parentHeight);
    }

}
