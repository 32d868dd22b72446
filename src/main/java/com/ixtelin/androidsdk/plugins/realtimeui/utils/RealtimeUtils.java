package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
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
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.CardConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.FontPaths;
import com.ixtelin.androidsdk.plugins.realtimeui.DownloadCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionCallback;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ActionSpec;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ButtonClickInfo;
import com.ixtelin.androidsdk.plugins.realtimeui.model.ScriptAction;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebViewClient;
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

    /** A web view for a campaign's page that finishes [activity] when the page loads ixtelin://close. */
    public static InAppWebView closingWebView(Activity activity) {
        InAppWebView webView = new InAppWebView(activity);
        webView.setWebViewClient(new InAppWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if ("ixtelin://close".equals(request.getUrl().toString())) {
                    activity.finish();
                    return true;
                }
                return false;
            }
        });
        return webView;
    }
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
        HttpURLConnection connection = (HttpURLConnection) new URL(SDKController.resolveUrl(url)).openConnection();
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
            webView.loadUrl(SDKController.resolveUrl(url));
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

    // The UI script's pages and the in-app pages

    /**
     * A page that runs the UI script (UIManager's source, fetched from the card's "url") and
     * nothing else; the script draws the card when evaluateRtmShow hands it the card. The web view
     * is not attached here: the listener hears onPageStarted once the page is loading, and
     * onPageFinished when it failed.
     */
    public static InAppWebView createEmbedCardView(Activity activity, CardConfig config, WebViewListener listener) {
        InAppWebView webView = new InAppWebView(activity);
        configureScrollableWebView(webView, config);
        webView.setWebViewClient(failureClient(listener));
        String url = config.getJson().optString("url");
        UIManager.getInstance().fetchSource(url, (source, hasError) -> SDKController.getInstance().dispatchToMainThread(() -> {
            if (hasError) {
                listener.onPageFinished(webView);
                return;
            }
            webView.loadDataWithBaseURL(url, rtmPage(String.valueOf(source)), "text/html", "UTF-8", null);
            listener.onPageStarted(webView);
        }, 0));
        return webView;
    }

    /**
     * The page of a popup in-app in a new web view: the listener hears onPageStarted once it is
     * loading, and onPageFinished when it failed. The page closes its popup with "ixtelin://close".
     */
    public static void createAndTrackWebView(Activity activity, InAppConfig config, WebViewListener listener) {
        InAppWebView webView = new InAppWebView(activity);
        webView.setWebViewClient(failureClient(listener));
        configureWebViewContent(webView, config, activity);
        listener.onPageStarted(webView);
    }

    private static InAppWebViewClient failureClient(WebViewListener listener) {
        return new InAppWebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    listener.onPageFinished(view);
                }
            }
        };
    }

    public static String rtmPage(String source) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<script>" + source + "</script></head><body></body></html>";
    }

    /**
     * Hands a nudge to the UI script in the web view: window.IxtelinRTM.show(type, id, name,
     * duration, ui, tag), ui being the nudge's "ui" block.
     */
    public static void evaluateRtmShow(WebView webView, String type, String id, String name, long duration, String ui, String tag) {
        String call = "window.IxtelinRTM && window.IxtelinRTM.show(" + JSONObject.quote(type) + "," + JSONObject.quote(id) + ","
                + JSONObject.quote(name) + "," + duration + "," + ui + "," + JSONObject.quote(String.valueOf(tag)) + ");";
        webView.evaluateJavascript(call, null);
    }

    // Dynamic texts

    /**
     * A dynamic text: d_type "s" runs the script's "cmds" with its variables ("vmap", else the
     * given map); "a" reads it from its API ({"url", "path"}); otherwise the text is given as it is.
     */
    public static void evaluateInlineScript(String text, JSONObject script, String dType, JSONObject vmap, Context context, ExecutionListener listener) {
        if ("s".equals(dType) && script != null) {
            JSONObject variables = script.optJSONObject("vmap") != null ? script.optJSONObject("vmap") : vmap;
            ContextEvaluator.getInstance().evaluateScript(script.optString("cmds"), variables, listener);
        } else if ("a".equals(dType) && script != null) {
            SDKController.getInstance().dispatchToBackgroundThread(() -> {
                JSONObject holder = new JSONObject();
                try {
                    holder.put("url", script.optString("url"));
                    holder.put("path", script.optString("path"));
                    holder.put("text", text);
                    resolveTextFromServer(holder, "text");
                    listener.onAfterExecute(holder.optString("text"), false);
                } catch (Exception e) {
                    listener.onAfterExecute(null, true);
                }
            }, 0);
        } else {
            listener.onAfterExecute(text, false);
        }
    }

    public static void resolveConditionalText(String text, JSONObject script, String dType, JSONObject vmap, Context context, ExecutionListener listener) {
        evaluateInlineScript(text, script, dType, vmap, context, listener);
    }

    /**
     * Puts under key the text the object's API gives: a GET of "url", and of its JSON answer the
     * value at "path" when there is one. The text stays as it is when the call fails.
     */
    public static void resolveTextFromServer(JSONObject object, String key) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SDKController.resolveUrl(object.optString("url"))).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                return;
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                body = out.toString("UTF-8");
            }
            String path = object.optString("path");
            object.put(key, path.isEmpty() ? body : new JSONObject(body).optString(path));
        } finally {
            connection.disconnect();
        }
    }

    /**
     * A template's "{{key}}" replaced by the text; the text itself when there is no template.
     */
    public static String resolveTemplate(Context context, String template, String text, String key) {
        if (template == null || template.isEmpty()) {
            return text;
        }
        return template.replace("{{" + key + "}}", String.valueOf(text));
    }

    /**
     * A control's text, read as HTML.
     */
    public static void applyRichText(TextView view, ScriptAction action, String text) {
        view.setText(Html.fromHtml(String.valueOf(text), Html.FROM_HTML_MODE_COMPACT));
    }

    // Buttons, images, fonts and animation

    /**
     * The buttons of a nudge's content; a tap logs "inline_button_clicked" or
     * "inapp_button_clicked", opens the button's link and calls the callback. Null without buttons.
     */
    public static LinearLayout createButtonsLayout(ActionSpec spec, Context context, String id, String name, boolean inline, ActionCallback callback) {
        ArrayList<ActionData> buttons = spec.getButtons();
        if (buttons.isEmpty()) {
            return null;
        }
        ButtonsLayout layout = new ButtonsLayout(context);
        layout.setButtons(buttons, spec.getAlignment(), spec.getWidth());
        layout.setButtonOnClickListener((view, actionData) ->
                handleInAppClick(inline, id, name, actionData.getTextConfig().getText(), context.getApplicationContext(), actionData.getButtonClickInfo(), callback));
        return layout;
    }

    /**
     * Logs the click, opens where the button leads (a deep link, or an activity of the app by
     * class name) and calls the callback.
     */
    public static void handleInAppClick(boolean inline, String id, String name, String buttonName, Context context, ButtonClickInfo clickInfo, ActionCallback callback) {
        Attributes attributes = new Attributes();
        attributes.putAttribute("id", id);
        attributes.putAttribute("message_name", name);
        attributes.putAttribute("buttonName", String.valueOf(buttonName));
        SDKController.getInstance().logIxtelinAppEvent(inline ? "inline_button_clicked" : "inapp_button_clicked", attributes, null);
        if (clickInfo != null && !clickInfo.getUrl().isEmpty()) {
            try {
                Intent intent = clickInfo.isDeepLink()
                        ? new Intent(Intent.ACTION_VIEW, Uri.parse(clickInfo.getUrl()))
                        : new Intent().setClassName(context, clickInfo.getUrl());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (RuntimeException e) {
                Logger.e(TAG, "Cannot open " + clickInfo.getUrl(), e);
            }
        }
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Where an image of a nudge is kept once downloaded.
     */
    static String imagePath(String url) {
        return SDKController.getInstance().getFilesDirPath() + "apx_img_" + String.valueOf(url).hashCode() + ".png";
    }

    /**
     * Downloads every image not yet kept, on a background thread; the listener hears whether any
     * failed.
     */
    public static void downloadImagesAll(List<String> urls, ExecutionListener listener) {
        SDKController.getInstance().dispatchToBackgroundThread(() -> {
            boolean failed = false;
            for (String url : urls) {
                File file = new File(imagePath(url));
                if (!file.exists()) {
                    try {
                        download(url, file);
                    } catch (IOException e) {
                        Logger.e(TAG, "Image download failed: " + url, e);
                        failed = true;
                    }
                }
            }
            listener.onAfterExecute(null, failed);
        }, 0);
    }

    /**
     * A coach mark's image: its picture at its size, turned by its rotation.
     */
    public static void applyImageStyle(ImageSpec spec, ImageView image, String nudgeId, int index) {
        int height = spec.getAspectRatio().isEnabled()
                ? Math.round(computeHeightFromRatio(spec.getAspectRatio(), spec.getWidth(), spec.getHeight()))
                : spec.getHeight();
        loadImageWithDownload(image, spec.getUrl(), imagePath(spec.getUrl()), spec.getWidth(), height);
        image.setRotation(spec.getRotation());
    }

    /**
     * Downloads a font to filePath on a background thread, then calls the callback when there is
     * one.
     */
    public static void downloadFont(String url, String filePath, DownloadCallback callback) {
        SDKController.getInstance().dispatchToBackgroundThread(() -> {
            try {
                File file = new File(filePath);
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                download(url, file);
                if (callback != null) callback.onSuccess();
            } catch (IOException e) {
                Logger.e(TAG, "Font download failed: " + url, e);
                if (callback != null) callback.onFailure();
            }
        }, 0);
    }

    /**
     * A value animator from start to end that repeats forever in the given mode, eased by the
     * curve ("linear", "ease_in", "ease_out", else ease in and out).
     */
    public static ValueAnimator createPulseAnimator(float start, float end, int duration, int repeatMode, String curve) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        switch (String.valueOf(curve)) {
            case "linear":
                animator.setInterpolator(new LinearInterpolator());
                break;
            case "ease_in":
                animator.setInterpolator(new AccelerateInterpolator());
                break;
            case "ease_out":
                animator.setInterpolator(new DecelerateInterpolator());
                break;
            default:
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return animator;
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
