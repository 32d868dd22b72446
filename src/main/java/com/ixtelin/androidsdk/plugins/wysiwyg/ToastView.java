/*
 * Builds a rounded, padded toast-style box holding one bold, centered line of text, with text and
 * background colours given as strings. configure creates the TextView and background, and
 * setToastMessage only swaps the text afterwards.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ToastView extends RelativeLayout {


  TextView messageView;

  public ToastView(Context context) {
    super(context);
  }

  /**
   * Must run before setToastMessage, because messageView is created only here. Each further call
   * adds another TextView and points messageView at the newest one. Padding and corner radius go
   * through dpToPx, so they scale with screen density. White is the fallback passed for textColor.
   */
  public void configure(Context context, String message, String textColor, String backgroundColor) {
    LayoutParams params2 = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    setLayoutParams(params2);

    setPadding(WysiwygManager.dpToPx(18), WysiwygManager.dpToPx(12), WysiwygManager.dpToPx(18), WysiwygManager.dpToPx(12));


    // Create and add the TextView
    messageView = new TextView(context);
    messageView.setText(message);
    messageView.setTextColor(WysiwygManager.parseColorOrDefault(textColor,Color.WHITE));
    messageView.setTypeface(messageView.getTypeface(), Typeface.BOLD);

    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(WysiwygManager.parseColorOrDefault(backgroundColor, Color.parseColor("#EB5757")));
    drawable.setCornerRadius(WysiwygManager.dpToPx(18));
    setBackground(drawable);

    RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
    );
    textParams.addRule(RelativeLayout.CENTER_IN_PARENT);

    addView(messageView, textParams);


  }

  public void setToastMessage(String message) {
    messageView.setText(message);
  }
}
