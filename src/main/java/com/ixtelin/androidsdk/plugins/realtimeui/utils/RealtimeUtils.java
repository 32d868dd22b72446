package com.ixtelin.androidsdk.plugins.realtimeui.utils;

import android.content.res.Resources;
import android.graphics.Color;

import com.ixtelin.androidsdk.core.Attributes;
import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.utils.Logger;

import java.io.File;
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
