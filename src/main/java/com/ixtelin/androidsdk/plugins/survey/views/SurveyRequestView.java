/*
 * Shows the request dialog: styles the title and fills yes/no from the request config. Both
 * buttons report to one click listener, which tells them apart by the view clicked.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.models.SurveyRequest;

/**
 * The dialog a request-based survey shows first: its question, and yes/no buttons (tagged "yes"
 * and "no") that report to the given listener.
 */
public class SurveyRequestView extends LinearLayout {

    public SurveyRequestView(Context context) {
        super(context);
    }

    public SurveyRequestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(SurveyRequest request, String surveyId, View.OnClickListener listener) {
        // Made visible on bind, whatever its state before.
        setVisibility(View.VISIBLE);
        SurveyUtils.applyTextStyle(request.getTitle(), (TextView) findViewById(R.id.apx_request_title));
        TextView yes = findViewById(R.id.apx_request_yes);
        TextView no = findViewById(R.id.apx_request_no);
        // An empty text keeps the layout's own label.
        if (!request.getYes().getText().isEmpty()) yes.setText(request.getYes().getText());
        if (!request.getNo().getText().isEmpty()) no.setText(request.getNo().getText());
        // The same listener serves both buttons.
        yes.setOnClickListener(listener);
        no.setOnClickListener(listener);
    }
}
