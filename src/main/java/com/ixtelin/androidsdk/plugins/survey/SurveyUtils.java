/*
 * Static helpers that turn survey config values into view state, move the soft keyboard, fetch and
 * show images, open links, log events and hold whether a survey is showing. Colour strings go
 * through parseColor, which falls back instead of failing. The layout and margin helpers change
 * the view's current layout params and set them back, so the change takes effect. Image downloads
 * run on a background thread and hand the finished file back to the main thread for display.
 */
package com.ixtelin.androidsdk.plugins.survey;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.IxtelinSDK;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.survey.model.SurveyConfig;
import com.ixtelin.androidsdk.plugins.survey.models.BorderStyle;
import com.ixtelin.androidsdk.plugins.survey.models.LabelConfig;
import com.ixtelin.androidsdk.plugins.survey.models.PaddingParams;
import com.ixtelin.androidsdk.plugins.survey.models.SurveyConfig2;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The survey's helpers: colours, sizes and text styles from its config, the keyboard, images and
 * links, its events, and whether a survey is showing.
 */
public class SurveyUtils {
    private static final String TAG = "SurveyUtils";
    /**
     * volatile, so a write on one thread is seen by a later read on another, such as the check in
     * SurveyPlugin.showSurvey.
     */
    private static volatile boolean surveyShowing;

    /**
     * A "#RRGGBB" or "#AARRGGBB" colour, else the fallback.
     */
    public static int parseColor(String color, int fallback) {
        // Null and empty strings fall back before parsing; Color.parseColor also takes its named
        // colours, so "#80FF0000" gives half-transparent red and "red" gives opaque red.
        if (color == null || color.isEmpty()) return fallback;
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display metrics, so no Context is needed; rounding gives 26 px for 10 dp
        // at density 2.625 (26.25) and 8 px for 3 dp (7.875).
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * "B" puts the view at the bottom, "C" in the centre of its parent.
     */
    public static void applyLayout(View view, SurveyConfig2.Layout layout) {
        if (view == null || layout == null) return;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Any type other than "B", null included, centres the view.
        int gravity = "B".equals(layout.getType()) ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        // Only frame and linear layout params carry a gravity; any other params are set back
        // unchanged.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity;
        }
        view.setLayoutParams(params);
    }

    public static void applyBackgroundColor(int color, View view) {
        // Tints the existing background instead of replacing it, so a shape drawable keeps its
        // corners and stroke.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void applyBackgroundColor(int color, GradientDrawable drawable) {
        drawable.setColor(color);
    }

    public static void applyBorder(BorderStyle border, GradientDrawable drawable) {
        if (border == null || !border.isEnabled()) return;
        // Radius and stroke width are passed on as pixels, exactly as stored; no dp conversion
        // happens here.
        drawable.setCornerRadius(border.getCornerRadius());
        // An unparsable border colour draws a black stroke.
        drawable.setStroke(border.getWidth(), parseColor(border.getColor(), Color.BLACK));
    }

    public static void applyMargin(View view, PaddingParams margin) {
        // A view with no margin-capable params, such as one with no params yet (getLayoutParams
        // returns null), is left alone.
        if (margin == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(margin.getLeft(), margin.getTop(), margin.getRight(), margin.getBottom());
        view.setLayoutParams(params);
    }

    public static void applyPadding(View view, PaddingParams padding) {
        setViewPadding(view, padding);
    }

    /**
     * Both argument orders end in setViewPadding.
     */
    public static void applyPadding(PaddingParams padding, View view) {
        setViewPadding(view, padding);
    }

    public static void setViewPadding(View view, PaddingParams padding) {
        // The caller must pass a non-null padding; its values are used as pixels.
        view.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    public static void applyTextColor(int color, TextView view) {
        view.setTextColor(color);
    }

    /**
     * The label's text (when it has one), colour, size and style.
     */
    public static void applyTextStyle(LabelConfig label, TextView view) {
        if (label == null || view == null) return;
        // An empty text keeps whatever text the view already shows.
        if (!label.getText().isEmpty()) view.setText(label.getText());
        view.setTextColor(parseColor(label.getColor(), Color.BLACK));
        // One-argument setTextSize reads the size as scaled pixels (sp).
        view.setTextSize(label.getFontSize());
        // Only "bold" and "italic" are recognised, and case matters; anything else, null included,
        // gives normal text.
        int style = "bold".equals(label.getFontStyle()) ? Typeface.BOLD
                : "italic".equals(label.getFontStyle()) ? Typeface.ITALIC : Typeface.NORMAL;
        // A null typeface with a style lets the platform use its default family in that style.
        view.setTypeface(null, style);
        // Made visible here, so a label that starts hidden appears once it is styled.
        view.setVisibility(View.VISIBLE);
    }

    public static void styleCloseButton(SurveyConfig config, ImageView button, String surveyId) {
        button.setColorFilter(parseColor(config.getColor(), Color.BLACK));
        button.setContentDescription("close");
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the system service is null, nothing happens; flag 0 hides the keyboard however it was
        // opened.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * An image from a file path, scaled to width x height.
     */
    public static void loadImage(ImageView view, String source, int height, int width, String sourceType) {
        // Note the height-then-width order, the reverse of loadImageFromUrl; a missing or
        // undecodable file gives null and the view is left unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(source);
        if (bitmap != null) view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * An image from a URL, kept in file once fetched, then shown at width x height.
     */
    public static void loadImageFromUrl(final ImageView view, final String url, final String file, final int width, final int height) {
        // An existing file at the path is treated as an earlier complete download, and no request
        // is made.
        if (new File(file).exists()) {
            loadImage(view, file, height, width, "path");
            return;
        }
        SDKController.getInstance().dispatchToBackgroundThread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(SDKController.resolveUrl(url)).openConnection();
                // Bytes go to a ".tmp" sibling first, so a broken download never sits at the final
                // path that the exists check above trusts.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file + ".tmp")) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                // If the rename fails, decodeFile finds no file at the path and the view stays as
                // it was.
                new File(file + ".tmp").renameTo(new File(file));
                // Views may only be touched on the main thread, so the decode and display are
                // posted back there.
                SDKController.getInstance().dispatchToMainThread(() -> loadImage(view, file, height, width, "path"), 0);
            } catch (Exception e) {
                // Any network or file failure is only logged, and the view keeps its previous
                // image.
                Logger.e(TAG, "Failed to load " + url, e);
            }
        }, 0);
    }

    public static void launchUrl(String url, String action, boolean sameTask, Bundle extras) {
        Intent intent = new Intent(action, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; the flag is left off only when the caller asks for the same
        // task.
        if (!sameTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) intent.putExtras(extras);
        try {
            SDKController.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "No activity opens " + url, e);
        }
    }

    /**
     * A branch's redirection: {"url"}.
     */
    public static void redirect(JSONObject redirection) {
        // A missing or empty "url" does nothing; otherwise the link opens with ACTION_VIEW in a
        // new task.
        if (redirection != null && !redirection.optString("url").isEmpty()) {
            launchUrl(redirection.optString("url"), Intent.ACTION_VIEW, false, null);
        }
    }

    public static void logEvent(String name, Attributes attributes) {
        // App events go through the public IxtelinSDK entry point; internal events below go
        // straight to SDKController.
        IxtelinSDK.logAppEvent(name, attributes);
    }

    public static void logInternalEvent(String name, Attributes attributes) {
        SDKController.getInstance().logInternalEvent(name, attributes, null);
    }

    /**
     * The survey's activity is gone: another nudge may show.
     */
    public static void onSurveyFinished(String surveyId) {
        // Only the context engine's flag is cleared here; surveyShowing changes only through
        // setSurveyShowing.
        ContextEvaluator.getInstance().setIsActionBeingShown(false);
    }

    public static boolean isSurveyShowing() {
        return surveyShowing;
    }

    public static void setSurveyShowing(boolean showing) {
        surveyShowing = showing;
    }
}
