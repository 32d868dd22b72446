/*
 * Turns an HTML in-app web view into a popup window anchored to the top or bottom of the activity.
 * onPageStarted builds, configures and shows the popup once, storing it in the controller so that
 * repeated start events are ignored. onPageFinished clears the showing flag and dismisses the
 * popup. An exception while building is logged and clears the showing flag instead of propagating.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.videoinapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.InAppConfig;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.WebViewListener;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebView;
import com.ixtelin.androidsdk.plugins.realtimeui.videoinapp.webview.InAppWebViewClient;

class PopupWebViewCallback implements WebViewListener {
    final InAppController controller;
    final Activity activity;
    final InAppConfig config;
    final boolean isTop;
    final String configId;
    final String messageName;

    PopupWebViewCallback(InAppController controller, Activity activity, InAppConfig config, boolean isTop, String configId, String messageName) {
        this.controller = controller;
        this.activity = activity;
        this.config = config;
        this.isTop = isTop;
        this.configId = configId;
        this.messageName = messageName;
    }

    @Override
    public void onPageStarted(WebView webView) {
        try {
            // Only one popup can exist per controller. A start event while one exists changes
            // nothing.
            if(controller.popupWindow != null)
                return;
            webView.setVisibility(View.VISIBLE);
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.popupWindow = new PopupWindow(activity);
            // The casts require an InAppWebView whose client is an InAppWebViewClient. Any other
            // view or client throws, and the catch below handles it.
            InAppWebViewClient webViewClient = (InAppWebViewClient) (((InAppWebView) webView).getWebViewClient());
            webViewClient.setPopupWindow(controller.popupWindow);
            controller.popupWindow.setContentView(webView);
            controller.popupWindow.setElevation(5f);
            controller.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if(config.hasAnimation())
            {
                // The same Slide is used for enter and exit, so the popup comes in from and leaves
                // toward the edge it is anchored to.
                Slide transition = new Slide(isTop ? Gravity.TOP : Gravity.BOTTOM);
                transition.setDuration(config.getAnimationDuration());
                controller.popupWindow.setEnterTransition(transition);
                controller.popupWindow.setExitTransition(transition);
            }
            // Dismissing by a touch outside the popup depends on this option. When it is off,
            // neither setting is changed.
            if (config.isDismissOnOutsideTouch()) {
                controller.popupWindow.setOutsideTouchable(true);
                controller.popupWindow.setFocusable(true);
            }
            controller.popupWindow.setOnDismissListener(new PopupDismissListener(PopupWebViewCallback.this));
            // The sizes come from the MATCH_PARENT params set above, and must be set before the
            // popup is shown: update() does not resize it.
            controller.popupWindow.setHeight(webView.getLayoutParams().height);
            controller.popupWindow.setWidth(webView.getLayoutParams().width);
            // Zero offsets place the popup flush against the chosen edge, at the full MATCH_PARENT
            // size.
            controller.popupWindow.showAtLocation(webView, isTop ? Gravity.TOP : Gravity.BOTTOM, 0, 0);

            if(config.isDimmedBackground())
            {
                // Dimming has to follow showAtLocation. Only after that is the root view attached
                // to a window whose params are WindowManager.LayoutParams, which can then be
                // updated.
                View container = controller.popupWindow.getContentView().getRootView();
                Context context = controller.popupWindow.getContentView().getContext();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                // dimAmount uses the platform range, from 0 for no dimming to 1 for fully dark
                // behind the popup.
                p.dimAmount = (float) config.getDimAmount();
                wm.updateViewLayout(container, p);
            }
            controller.popupWindow.update();
            // A positive delay schedules DismissRunnable. A zero or negative delay leaves the
            // popup open until it is dismissed some other way.
            if(config.getDismissDelay() > 0)
            {
                SDKController.getInstance().dispatchToMainThread(new DismissRunnable(PopupWebViewCallback.this), config.getDismissDelay());
            }
        } catch (Exception e) {
            SDKController.getInstance().logException("pW_f", e);
            UIManager.getInstance().setShowing("IN_APP", false);
        }
    }

    @Override
    public void onPageFinished(WebView webView) {
        // The flag is cleared even when no popup was ever created.
        UIManager.getInstance().setShowing("IN_APP", false);
        if(controller.popupWindow != null)
        {
            // dismiss also runs PopupDismissListener, which logs inapp_dismissed and resets the
            // same field to null.
            controller.popupWindow.dismiss();
            controller.popupWindow = null;
        }
    }
}
