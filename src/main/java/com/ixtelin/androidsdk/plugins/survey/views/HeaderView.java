/*
 * Applies the pagination config to the header: shows or hides the close icon and styles the page
 * counter label. config must not be null.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.PaginationConfig;

/**
 * The survey's header: back and close icons and the page counter.
 */
public class HeaderView extends RelativeLayout {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfiguration(PaginationConfig config, String surveyId) {
        // INVISIBLE keeps the icon's space, so the header layout does not shift when it is hidden.
        findViewById(R.id.apx_close_icon).setVisibility(config.isCloseIconEnabled() ? View.VISIBLE : View.INVISIBLE);
        SurveyUtils.applyTextStyle(config.getCounter().getLabel(), (TextView) findViewById(R.id.apx_pagination));
    }
}
