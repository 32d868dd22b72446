/*
 * Stores one rating choice's value, kind and checked state; nothing here redraws, so the caller
 * updates the look itself.
 */
package com.ixtelin.androidsdk.plugins.survey.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One rating choice (a number, emoji, radio or star): its value and whether it is checked.
 */
public class RatingButton extends LinearLayout {
    /**
     * The rating value this button stands for, 0 until set.
     */
    private int label;
    /**
     * "numbered" unless setButtonType changes it.
     */
    private String buttonType = "numbered";
    private boolean checked;

    public RatingButton(Context context) {
        super(context);
    }

    public RatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only stores the flag; no redraw happens.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Same as isChecked.
     */
    public boolean isChosen() {
        return checked;
    }
}
