package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.CardConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.FontPaths;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionData;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ImageSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.q.Slide2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.TextStyle2;
import com.ixtelin.androidsdk.plugins.realtimeui.q.TitleConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared helpers of the nudge renderers: sizes and colours, the window root views, cached campaign
 * files and the renderers' log events.
 */
public final class RealtimeUtils {
    private static final String TAG = "RealtimeUtils";

    private RealtimeUtils() {
    }

    // Sizes and colours

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * A colour string as Color.parseColor reads it ("#RRGGBB", "#AARRGGBB", or a name); a null,
     * empty or unreadable one gives the default.
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        if (color == null || color.trim().isEmpty()) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    // Text and buttons

    /**
     * Sets a text size given in "sp", "dp" or "px" (anything else is read as sp).
     */
    public static void setTextStyle(Button button, float size, String unit) {
        int complexUnit = "px".equals(unit) ? TypedValue.COMPLEX_UNIT_PX
                : "dp".equals(unit) ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP;
        button.setTextSize(complexUnit, size);
    }

    /**
     * The Typeface style of "bold", "italic" or "bold_italic"; anything else is normal.
     */
    public static int fontStyleFromName(String name) {
        switch (String.valueOf(name).toLowerCase()) {
            case "bold":
                return Typeface.BOLD;
            case "italic":
                return Typeface.ITALIC;
            case "bold_italic":
                return Typeface.BOLD_ITALIC;
            default:
                return Typeface.NORMAL;
        }
    }

    /**
     * The downloaded font at path (relative to the files directory, e.g. "fonts/apx_font_<name>.ttf")
     * when it is there, else the system family, else the default typeface.
     */
    public static Typeface loadTypeface(String family, Context context, String path) {
        if (path != null && !path.isEmpty()) {
            File file = new File(context.getFilesDir(), path);
            if (file.exists()) {
                try {
                    return Typeface.createFromFile(file);
                } catch (RuntimeException e) {
                    Logger.e(TAG, "Unreadable font " + path, e);
                }
            }
        }
        if (family != null && !family.isEmpty()) {
            File font = new File(context.getFilesDir(), FontPaths.FONT_PATH_PREFIX + family + ".ttf");
            return font.exists() ? Typeface.createFromFile(font) : Typeface.create(family, Typeface.NORMAL);
        }
        return Typeface.DEFAULT;
    }

    /**
     * A button's text, colour, size and font from its text config, in the given font style.
     */
    public static void applyButtonTextStyle(Button button, ActionData.TextConfig text, String style) {
        button.setText(text.getText());
        button.setTextColor(parseColorOrDefault(text.getColor(), Color.WHITE));
        setTextStyle(button, text.getSize(), text.getSizeUnit());
        button.setTypeface(loadTypeface(text.getFontFamily(), button.getContext(), text.getFontPath()), fontStyleFromName(style));
    }

    /**
     * A rectangle in the button's background colour with its border; callers shape the corners.
     */
    public static GradientDrawable createGradientDrawable(ActionData actionData) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(actionData.getBackgroundColor());
        drawable.setCornerRadius(actionData.getBorder().getRadius());
        drawable.setStroke(actionData.getBorder().getWidth(), actionData.getBorder().getColor());
        return drawable;
    }

    /**
     * A text's colour, size and font; sizes are dp when fixedSize, else sp.
     */
    public static void applyFontStyle(TextStyle2 style, TextView view, boolean fixedSize) {
        if (!style.getColor().isEmpty()) {
            view.setTextColor(parseColorOrDefault(style.getColor(), view.getCurrentTextColor()));
        }
        view.setTextSize(fixedSize ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_SP, style.getSize());
        view.setTypeface(loadTypeface(style.getFontFamily(), view.getContext(), ""), fontStyleFromName(style.getFontStyle()));
    }

    /**
     * A title's text in its style.
     */
    public static void applyTextStyle(TitleConfig title, TextView view, boolean fixedSize) {
        view.setText(title.getText());
        applyFontStyle(title, view, fixedSize);
    }

    /**
     * Rounds every corner by radius dp.
     */
    public static void applyCornerRadii(GradientDrawable drawable, float radius) {
        drawable.setCornerRadius(dpToPx(radius));
    }

    // Images

    /**
     * The height (dp) that keeps the ratio at the given width; the given height when the ratio
     * has no width.
     */
    public static float computeHeightFromRatio(ImageSpec.AspectRatio ratio, int width, int height) {
        return ratio.getWidth() > 0 ? width * ratio.getHeight() / ratio.getWidth() : height;
    }

    /**
     * Shows the image cached at filePath, downloading it from url first when it is not there. The
     * download runs on a background thread; the image is set on the main thread, scaled to
     * width x height dp.
     */
    public static void loadImageWithDownload(ImageView view, String url, String filePath, int width, int height) {
        SDKController controller = SDKController.getInstance();
        controller.dispatchToBackgroundThread(() -> {
            File file = new File(filePath);
            if (!file.exists()) {
                try {
                    download(url, file);
                } catch (IOException e) {
                    Logger.e(TAG, "Image download failed: " + url, e);
                    return;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, dpToPx(width), dpToPx(height), true);
                controller.dispatchToMainThread(() -> view.setImageBitmap(scaled), 0);
            }
        }, 0);
    }

    private static void download(String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
    }

    // Stories

    /**
     * The time left on a story's countdown: all of it before the first show, else what remains
     * after the first show (negative once over).
     */
    public static long getRemainingDelay(Slide2 story) {
        if (story.getFirstShownTime() == 0) {
            return story.getCountdownDuration();
        }
        return story.getFirstShownTime() + story.getCountdownDuration() - System.currentTimeMillis();
    }

    public static void logStoryOpened(Slide2 story, int position) {
        Attributes attributes = nudgeAttributes(story.getId(), story.getName(), story.getVariant());
        attributes.putAttribute("apx_nudge_type", story.getType());
        attributes.putAttribute("apx_position", position);
        SDKController.getInstance().logIxtelinAppEvent("apx_story_opened", attributes, null);
    }

    // Web views

    /**
     * A card's web view shows scroll bars and over-scroll only for the "scrollable" layout type.
     */
    public static void configureScrollableWebView(InAppWebView webView, CardConfig cardConfig) {
        boolean scrollable = "scrollable".equals(cardConfig.getLayoutType());
        webView.setVerticalScrollBarEnabled(scrollable);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(scrollable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    /**
     * Loads an in-app's page: its HTML when it has some, else its "html_config" URL.
     */
    public static void configureWebViewContent(InAppWebView webView, InAppConfig config, Context context) {
        String html = config.getHtml();
        if (html != null && !html.isEmpty()) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            return;
        }
        JSONObject htmlConfig = config.getUiConfig().optJSONObject("html_config");
        String url = htmlConfig != null ? htmlConfig.optString("url") : "";
        if (!url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            Logger.e(TAG, "In-app " + config.getId() + " has no page to load");
        }
    }

    // Views and files

    /**
     * The window root views; empty when they cannot be read.
     */
    public static List<ARR.Model> getRootViewModels() {
        List<ARR.Model> models = ARR.getInstance().getList();
        return models != null ? models : new ArrayList<>();
    }

    /**
     * Deletes the files downloaded for a campaign ("apx_<id>_..." in the files directory).
     */
    public static void deleteCachedFiles(String id) {
        File[] files = new File(SDKController.getInstance().getFilesDirPath()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith("apx_" + id + "_") && !file.delete()) {
                Logger.debug(TAG, "Could not delete " + file.getName());
            }
        }
    }

    // Log events

    public static void logNudgeNotShownWithReason(String id, String name, String reason, String tag) {
        Attributes attributes = nudgeAttributes(id, name, tag);
        attributes.putAttribute("apx_reason", reason);
        Logger.debug(TAG, "Nudge " + id + " not shown: " + reason);
        SDKController.getInstance().logInternalEvent("apx_nudge_not_shown", attributes, null);
    }

    public static void logNudgeNotShown(String id, String name, String type, String reason, String variant) {
        Attributes attributes = nudgeAttributes(id, name, variant);
        attributes.putAttribute("apx_nudge_type", type);
        attributes.putAttribute("apx_reason", reason);
        SDKController.getInstance().logInternalEvent("apx_nudge_not_shown", attributes, null);
    }

    public static void logDelayMet(String id, String name, String tag) {
        SDKController.getInstance().logInternalEvent("apx_delay_met", nudgeAttributes(id, name, tag), null);
    }

    public static void logNudgeShown(String id, String name, String type, String variant, int count) {
        Attributes attributes = nudgeAttributes(id, name, variant);
        attributes.putAttribute("apx_nudge_type", type);
        attributes.putAttribute("apx_count", count);
        SDKController.getInstance().logIxtelinAppEvent("apx_nudge_shown", attributes, null);
    }

    public static void logNudgeTerminated(String id, String name, String type, String variant, String reason) {
        Attributes attributes = nudgeAttributes(id, name, variant);
        attributes.putAttribute("apx_nudge_type", type);
        attributes.putAttribute("apx_termination_type", reason);
        SDKController.getInstance().logIxtelinAppEvent("apx_nudge_terminated", attributes, null);
    }

    private static Attributes nudgeAttributes(String id, String name, String variant) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("apx_nudge_id", id);
        attributes.putAttribute("apx_nudge_name", name);
        attributes.putAttribute("apx_variant_code", variant);
        return attributes;
    }
}
