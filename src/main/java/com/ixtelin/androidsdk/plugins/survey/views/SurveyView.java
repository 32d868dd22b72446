/*
 * Caps the card's measured height at maxHeight unless fullScreen is set, and asks for a new layout
 * when the page that finished rendering is the one on show. setIndex and setMaxHeight must be kept
 * current by the caller for this to work.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.SurveyConfig2;

/**
 * The survey card: header, pager of questions and footer. Its height is capped at the survey's
 * max height unless it fills the screen.
 */
public class SurveyView extends RelativeLayout {
    /**
     * Set by callers; when true the height cap is skipped.
     */
    public boolean fullScreen;
    /**
     * 0 means no cap.
     */
    private int maxHeight;
    /**
     * The page now on show, compared with each rendered position.
     */
    private int index;

    public SurveyView(Context context) {
        super(context);
    }

    public SurveyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setConfigurations(SurveyConfig2 config) {
        // Only the "color" key is read; a missing or unparsable value uses the fallback.
        setBackgroundColor(SurveyUtils.parseColor(config.optString("color"), 0xFFFFFFFF));
    }

    public void onQuestionRendered(int position, View questionCard) {
        // Renders of other pages are ignored, so off-screen pages cause no layout pass.
        if (position == index) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!fullScreen && maxHeight > 0) {
            // Replaces the parent's spec with an upper bound: with maxHeight 1200, content of 1500
            // is cut to 1200 and content of 800 stays 800.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
