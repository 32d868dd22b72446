/*
 * Styles the footer's Next button from a button config, leaving it as laid out when the config or
 * its next-button part is missing.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.SurveyUtils;
import com.ixtelin.androidsdk.plugins.survey.WebViewBinder.ButtonConfig;

/**
 * The survey's footer with the Next button, labelled and coloured as the question's button config
 * says.
 */
public class FooterView extends LinearLayout {

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConfiguration(ButtonConfig config) {
        // Looked up inside this view, so the layout must hold a view with this id.
        Button next = findViewById(R.id.apx_next_button);
        if (config == null || config.getNextButton() == null) {
            // Returns before touching text or colour.
            return;
        }
        if (config.getNextButton().getLabel() != null) {
            // Label text is set only when a label exists; otherwise the layout's text stays.
            next.setText(config.getNextButton().getLabel().getText());
        }
        // Colour follows the button's enabled state at the time of the call, so call this again
        // after that state changes; each colour has its own fallback when unparsable.
        int color = next.isEnabled() ? SurveyUtils.parseColor(config.getNextButton().getColor(), Color.parseColor("#017DFD"))
                : SurveyUtils.parseColor(config.getNextButton().getDisabledColor(), Color.parseColor("#F1F0F0"));
        SurveyUtils.applyBackgroundColor(color, next);
    }
}
