/*
 * Shows one choice and keeps its selected and disabled state. Selecting redraws the icon and row
 * background through refresh, and for an "other" choice also shows or hides the text input. The
 * rest of the question reads the state back through the getters.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtelin.androidsdk.plugins.survey.R;
import com.ixtelin.androidsdk.plugins.survey.model.Choice;

/**
 * One choice row of a choice question: its text, and for an "other" choice a text input shown
 * while it is selected.
 */
public class OptionView extends LinearLayout {
    /**
     * Both flags get the same value in bind.
     */
    public boolean isOther;
    public boolean isOtherOption;
    private Choice choice;
    /**
     * bind does not reset this or disabled, so a reused view keeps its previous state.
     */
    private boolean selected;
    private boolean disabled;

    public OptionView(Context context) {
        super(context);
    }

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(Choice choice, boolean isSingle, QuestionView question, QuestionPagerAdapter.SurveyAnswerCallback callback, ScrollView scrollView) {
        this.choice = choice;
        // Must run before the getters that read choice, or they throw NullPointerException.
        isOther = isOtherOption = choice.isOther();
        ((TextView) findViewById(R.id.apx_option_text)).setText(choice.getText());
        EditText other = findViewById(R.id.apx_text_response);
        // The input starts hidden; setOptionSelected shows it for an "other" choice.
        other.setVisibility(View.GONE);
        // Redraws with whatever selection the view already holds.
        refresh();
    }

    public boolean isChosen() {
        return selected;
    }

    public boolean isOptionSelected() {
        return selected;
    }

    public void setOptionSelected(boolean selected, QuestionView question) {
        this.selected = selected;
        // Only an "other" choice has its input toggled.
        if (isOther) {
            findViewById(R.id.apx_text_response).setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        refresh();
    }

    public boolean isOptionDisabled() {
        return disabled;
    }

    /**
     * Only fades the row to half opacity; clicks are not blocked here.
     */
    public void setOptionDisabled(boolean disabled, QuestionView question) {
        this.disabled = disabled;
        setAlpha(disabled ? 0.5f : 1f);
    }

    public String getText() {
        return choice.getText();
    }

    /**
     * Returns the input's text even while it is hidden.
     */
    public String getOtherText() {
        EditText other = findViewById(R.id.apx_text_response);
        return other != null ? other.getText().toString() : null;
    }

    public String getChoiceId() {
        return choice.getId();
    }

    /**
     * The icon drawable and the background colour both follow selected.
     */
    private void refresh() {
        findViewById(R.id.apx_option_icon).setBackgroundResource(selected ? R.drawable.apx_option_radio_selected
                : R.drawable.apx_option_radio);
        setBackgroundColor(selected ? Color.parseColor("#E4EAEE") : Color.TRANSPARENT);
    }
}
