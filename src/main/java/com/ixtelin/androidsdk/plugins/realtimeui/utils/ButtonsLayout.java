/*
 * Builds a row or column of styled buttons from a list of actions and reports each click to one
 * registered listener. Spacing comes from XML attributes read in the constructor, or from the dp
 * setters. Each setButtons call rebuilds every child, choosing orientation, per-button corner
 * flags, weights and margins from the alignment and width strings. applyButtonStyle turns an
 * action's text and button style into a rounded gradient background, wrapped in a ripple tinted
 * from the text color at a fifth of its alpha. Static helpers alpha-composite two ARGB colors.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtelin.androidsdk.plugins.realtimeui.R;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ButtonStyle;

import java.util.ArrayList;

/**
 * Layout that arranges buttons in a row (joined/separated) or a column (stacked),
 * with optional spacing and a callback for button clicks.
 */
public class ButtonsLayout extends LinearLayout {

    /**
     * Pixel top margin for each stacked button after index 0. A fixed-width stacked layout sets it
     * to zero, and it stays zero until it is set again.
     */
    private int stackedSpaceHeight;
    /**
     * Pixel gap before each separated horizontal button after index 0. A fixed-width row
     * overwrites it with 5, and that value persists for later calls.
     */
    private int separatedSpaceWidth;
    private int buttonLayoutResId;
    /**
     * Read at click time, not when a button is created, so whichever listener is registered at
     * that moment receives the event.
     */
    private ButtonClickListener clickListener;


    /**
     * Callback for handling button click events.
     *
     */
    public interface ButtonClickListener {
        /**
         * Invoked when a button is clicked.
         *
         * @param view The clicked view
         * @param actionData Action data associated with the button
         */
        void onButtonClick(View view, ActionData actionData);
    }

    public ButtonsLayout(Context context) {
        this(context, null);
    }

    public ButtonsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonsLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public ButtonsLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        readAttributes(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Integer alpha union of two layers, symmetric in its arguments. For 128 and 128 it gives 255
     * - 127*127/255 = 255 - 63 = 192. Either input at 255 gives 255, and both at 0 give 0.
     */
    private static int combineAlpha(int topAlpha, int bottomAlpha) {
        return 255 - ((255 - bottomAlpha) * (255 - topAlpha) / 255);
    }

    /**
     * Weights each channel by its coverage and divides by outAlpha. An outAlpha of 0 returns 0
     * instead of dividing by zero. With topAlpha 255 and outAlpha 255, the result is topValue.
     */
    private static int blendChannel(int topValue, int topAlpha, int bottomValue, int bottomAlpha, int outAlpha) {
        if (outAlpha == 0) return 0;
        return ((topValue * 255 * topAlpha) + (bottomValue * bottomAlpha * (255 - topAlpha))) / (outAlpha * 255);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyle) {
        // Without XML attributes, all three fields keep their default of 0.
        if (attrs == null) return;

        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.IxtelinButtonsLayout, defStyleAttr, defStyle);
        stackedSpaceHeight = ta.getDimensionPixelSize(R.styleable.IxtelinButtonsLayout_stackedSpaceHeight, 0);
        separatedSpaceWidth = ta.getDimensionPixelSize(R.styleable.IxtelinButtonsLayout_separatedSpaceWidth, 0);
        buttonLayoutResId = ta.getResourceId(R.styleable.IxtelinButtonsLayout_buttonLayoutResourceId, 0);
        ta.recycle();
    }

    private void applyButtonStyle(Button button, ActionData actionData, int corner) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
        // aborts setButtons.
        int colorInt = Color.parseColor(actionData.getTextConfig().getColor());
        // Create a 20% variant via alpha and apply as ripple.
        int alpha = Math.round(Color.alpha(colorInt) * 0.2f);
        // Keeps the RGB bits and swaps in the scaled alpha, so an opaque color with alpha 255
        // becomes alpha 51.
        colorInt = (colorInt & 0x00FFFFFF) | (alpha << 24);
        actionData.getBackgroundColor();

        RealtimeUtils.applyButtonTextStyle(button, actionData.getTextConfig(), actionData.getTextConfig().getStyle());
        ButtonStyle btnStyle = actionData.getButtonStyle();
        float radius = btnStyle.getCornerRadius();
        int borderWidth = btnStyle.getBorderWidth();
        int strokeColor = btnStyle.getBorderColor();
        // The corner radius is given in dp and converted to pixels here. borderWidth goes to
        // setStroke as pixels, unconverted.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
        float[] radii = RadiusUtils.buildCornerRadii(radius, corner);
        Drawable baseDrawable = RealtimeUtils.createGradientDrawable(actionData);
        // The cast requires createGradientDrawable to return a GradientDrawable; anything else
        // throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) baseDrawable;
        drawable.setCornerRadii(radii);
        drawable.setStroke(borderWidth, strokeColor);

        ShapeDrawable mask;
        // Zero only when the RGB is 0 and the scaled alpha rounds to 0, such as fully transparent
        // black. In that case the plain background is used, with no ripple.
        if (colorInt != 0) {
            ColorStateList rippleColor = ColorStateList.valueOf(colorInt);
            // The mask reuses the same radii, so the ripple is clipped to the button's rounded
            // shape.
            RoundRectShape roundRect = new RoundRectShape(radii, null, null);
            mask = new ShapeDrawable(roundRect);
            Drawable drawableWithRipple = new RippleDrawable(rippleColor, baseDrawable, mask);
            button.setBackground(drawableWithRipple);
        } else {
            button.setBackground(baseDrawable);
        }
    }

    private static int blendColors(int bottomColor, int topColor) {
        int topAlpha = Color.alpha(topColor);
        int bottomAlpha = Color.alpha(bottomColor);
        // bottomColor's channel and alpha fill blendChannel's top position. An opaque bottomColor
        // therefore gives outAlpha 255 and returns its own red, green and blue.
        int outAlpha = combineAlpha(bottomAlpha, topAlpha);
        int red = blendChannel(Color.red(bottomColor), bottomAlpha, Color.red(topColor), topAlpha, outAlpha);
        int green = blendChannel(Color.green(bottomColor), bottomAlpha, Color.green(topColor), topAlpha, outAlpha);
        int blue = blendChannel(Color.blue(bottomColor), bottomAlpha, Color.blue(topColor), topAlpha, outAlpha);
        return Color.argb(outAlpha, red, green, blue);
    }

    /**
     * Sets the button actions and display orientation.
     *
     * @param actions   List of {@link ActionData}
     * @param alignment "stacked", "joined", or any other value for separated buttons
     * @param width     "fixed" to equalize button widths; otherwise items expand
     */
    public void setButtons(ArrayList<ActionData> actions, String alignment, String width) {
        setButtons(actions, alignment, width, false);
    }

    /**
     * Sets the button actions and display orientation.
     *
     * @param actions   List of {@link ActionData}
     * @param alignment "stacked", "joined", or any other value for separated buttons
     * @param width     "fixed" to equalize button widths; otherwise items expand
     * @param fullWidth If true and not "fixed", content width is wrapped instead of expanding
     */
    public void setButtons(ArrayList<ActionData> actions, String alignment, String width, boolean fullWidth) {
        boolean joined = false;
        boolean isStacked = false;

        int size = actions.size();
        // A single action is always laid out horizontally and never joined, whatever alignment
        // says.
        if (size > 1) {
            isStacked = "stacked".equals(alignment);
            joined = "joined".equals(alignment);
        }

        // Existing buttons and their listeners are discarded before the new set is added.
        removeAllViews();
        setOrientation(isStacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // With this enabled, each weighted child is measured at least as large as the largest
        // child.
        setMeasureWithLargestChildEnabled(true);

        LinearLayout.LayoutParams params;
        for (int i = 0; i < actions.size(); i++) {
            ActionData actionData = actions.get(i);
            // Actions with an id of 0 or below are skipped, but i still counts them. Corner and
            // margin positions therefore follow the list, not the added buttons: if the last
            // action is skipped, no button receives the last-position flag.
            if (actionData.getId() > 0) {

                // Corner flags understood by RadiusUtils.buildCornerRadii
                int corner;
                if (joined) {
                    // For three joined actions this yields 9, 0, 20. A fixed width changes it to 8
                    // for the first and 16 for each later one. Every non-joined button gets 29.
                    corner = i == 0 ? 9 : (i == size - 1 ? 20 : 0);
                    if (width.equals("fixed")) {
                        corner = i == 0 ? 8 : 16;
                    }
                } else {
                    corner = 29;
                }
                // Inflated with attachToRoot false, so the button is added only by addView below.
                Button button = (Button) LayoutInflater.from(getContext()).inflate(R.layout.apx_button, this, false);
                applyButtonStyle(button, actionData, corner);

                params = null;
                if (isStacked) {
                    // A height of 0 lets the weight share the column's height among the stacked
                    // buttons.
                    params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
                    if (!TextUtils.isEmpty(width)) {
                        if (width.equals("fixed")) {
                            params.weight = 50;
                            stackedSpaceHeight = 0; // no spacing between fixed buttons
                        } else if (fullWidth) {
                            params.width = LayoutParams.WRAP_CONTENT;
                        } else {
                            params.weight = 1;
                        }
                    }

                    if (i > 0) {
                        params.setMargins(0, stackedSpaceHeight, 0, 0);
                    }
                } else {
                    // A width of 0 lets the weight divide the row's width; with weight 50 on every
                    // fixed button, they split it evenly.
                    params = new LayoutParams(0, LayoutParams.MATCH_PARENT);

                    if (!TextUtils.isEmpty(width)) {
                        if (width.equals("fixed")) {
                            params.weight = 50;
                            separatedSpaceWidth = 5;
                            if (i == 0) {
                                // In a fixed row the first button gets a 5 px right gap. Later
                                // buttons that are not joined get the same value on their left
                                // below.
                                params.setMargins(0, 0, separatedSpaceWidth, 0);
                            }
                        } else {
                            if (fullWidth) {
                                params.width = LayoutParams.WRAP_CONTENT;
                            } else {
                                params.weight = 1;
                            }
                        }
                    }

                    if (!joined && i > 0) {
                        params.setMargins(separatedSpaceWidth, 0, 0, 0);
                        // Also setting the start margin keeps the gap on the leading side in
                        // right-to-left layouts.
                        params.setMarginStart(separatedSpaceWidth);
                    }

                }
                button.setLayoutParams(params);
                button.setVisibility(View.VISIBLE);
                addView(button);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // actionData is a fresh local on each pass, so each listener reports the
                        // action of its own button.
                        clickListener.onButtonClick(v, actionData);
                    }
                });
            }
        }
        requestLayout();
    }

    /**
     * Registers a callback for button clicks.
     *
     * @param listener The listener to receive callbacks
     */
    public void setButtonOnClickListener(ButtonClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Sets the spacing (dp) between horizontally separated buttons.
     *
     * @param space desired spacing in dp
     */
    public void setSeparatedSpaceWidth(int space) {
        // Stored in pixels and applied only on the next setButtons call.
        this.separatedSpaceWidth = RealtimeUtils.dpToPx(space);
    }

    /**
     * Sets the spacing (dp) between stacked buttons.
     *
     * @param height desired spacing in dp
     */
    public void setStackedSpaceHeight(int height) {
        this.stackedSpaceHeight = RealtimeUtils.dpToPx(height);
    }


}
