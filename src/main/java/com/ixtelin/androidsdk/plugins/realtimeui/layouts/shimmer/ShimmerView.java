/*
 * Builds a grey placeholder block that carries its intended size as fractions of its parent,
 * stored in view tags. It also holds a 30 dp shine strip that plays an animation loaded from a
 * resource. The tags are what PercentLinearLayout reads in onMeasure to size each block exactly.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.layouts.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

public class ShimmerView extends LinearLayout {

    public ShimmerView(Context context, double width, double height) {
        super(context);
        // Both tags must be set, because PercentLinearLayout unboxes them without a null check.
        // For example, width 0.25 and height 0.1 in a 400 by 200 parent give a 100 by 20 block.
        setTag(R.id.width_percentage, width);
        setTag(R.id.height_percentage, height);
        LinearLayout shinerView = new LinearLayout(getContext());
        // The strip spans the block's full height but is only 30 dp wide. The moving highlight
        // comes from the animation, not from this size.
        LayoutParams params = new LayoutParams(RealtimeUtils.dpToPx(30), ViewGroup.LayoutParams.MATCH_PARENT);
        shinerView.setLayoutParams(params);
        addView(shinerView);
        shinerView.setBackground(getResources().getDrawable(R.drawable.apx_bg_shine));
        startShine(shinerView);
        setBackgroundColor(Color.parseColor("#d2d2d3"));
    }

    /**
     * Makes the view shine by running the shine animation on it,
     * starting it again whenever it starts.
     */
    private void startShine(View view) {
        // loadAnimation builds a new Animation object on each call, so every strip gets its own
        // instance and listener.
        Animation shinerAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.ixtelin_anim_res_shine);
        view.startAnimation(shinerAnim); // initial start
        shinerAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
                view.startAnimation(animation);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
    }

}
