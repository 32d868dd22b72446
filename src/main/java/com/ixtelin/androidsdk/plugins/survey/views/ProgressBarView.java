/*
 * Sets the bar's range and colours from the progress config; callers then set progress as a
 * percentage.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.ProgressConfig;

/**
 * The survey's progress through its questions (0-100), in the progress config's colours.
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context) {
        // Passing the horizontal style as defStyleAttr makes a determinate bar rather than a
        // spinner.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setConfiguration(ProgressConfig config) {
        // A range of 100 means progress is given as a percentage.
        setMax(100);
        // Tints come from the config's colour strings, each with its own fallback when unparsable.
        setProgressTintList(ColorStateList.valueOf(SurveyUtils.parseColor(config.getColor(), Color.parseColor("#017DFD"))));
        setProgressBackgroundTintList(ColorStateList.valueOf(SurveyUtils.parseColor(config.getBackgroundColor(), Color.parseColor("#E4EAEE"))));
    }
}
