/*
 * Polls for the WebView named by a nudge's tag and passes it to
 * InlineNudgeManager.showWebViewNudge through a ViewShowTask. waitForWebView builds the poller
 * with one-element arrays, so the found flag, the located view and the remaining wait time carry
 * over each time it reposts itself. A run that finds the flag already set only clears WEB_INLINE.
 * In Flutter mode no lookup happens, and the nudge is shown at once with a null view.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import android.content.Context;
import android.view.View;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ARR;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

class WebViewWaiter implements Runnable {
    final boolean[] found;
    final View[] views;
    final BaseNudge nudge;
    final String tag;
    final Context context;
    final SDKController controller;
    final long[] remaining;
    final long interval;
    final InlineNudgeManager manager;

    WebViewWaiter(InlineNudgeManager manager, boolean[] found, View[] views, BaseNudge nudge, String tag, Context context, SDKController controller, long[] remaining, long interval) {
        this.manager = manager;
        this.found = found;
        this.views = views;
        this.nudge = nudge;
        this.tag = tag;
        this.context = context;
        this.controller = controller;
        this.remaining = remaining;
        this.interval = interval;
    }

    public void run() {
        if (found[0]) {
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            return;
        }
        if(!SDKController.getInstance().isFlutter()) {
            try {
                // A lookup exception is logged, and views[0] keeps its previous null, so the miss
                // path below also runs.
                views[0] = (View) ARR.find(ViewLocator.buildViewQuery(this.nudge, this.tag, this.nudge.getLookupType(), this.context)).first;
            } catch (Exception e) {
                UIManager.getInstance().setShowing("WEB_INLINE", false);
                Logger.e(InlineNudgeManager.TAG, "Failed to show, error in finding view", e);
                RealtimeUtils.logNudgeNotShownWithReason(nudge.getUuid(), nudge.getConfigName(), "Failed to show, error in finding view", nudge.getExtraInfo());
            }
            if (views[0] != null) {
                found[0] = true;
                controller.dispatchToMainThread(new ViewShowTask(this), 0L);
                return;
            }
            Logger.debug(InlineNudgeManager.TAG, "WebView not found in Window");
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            RealtimeUtils.logNudgeNotShownWithReason(this.nudge.getUuid(), this.nudge.getConfigName(), "WebView not found in Window", this.nudge.getExtraInfo());
            // Retry after each interval until the remaining wait time runs out
            if (remaining[0] >= interval) {
                remaining[0] = remaining[0] - interval;
                controller.dispatchToMainThread(this, interval);
                return;
            }
            Logger.debug(InlineNudgeManager.TAG, "WebView not found in given time interval");
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            found[0] = true;
            RealtimeUtils.logNudgeNotShownWithReason(this.nudge.getUuid(), this.nudge.getConfigName(), "WebView not found in given time interval", this.nudge.getExtraInfo());
        } else {
            // This path clears WEB_INLINE before showing, whereas a successful lookup above leaves
            // it set.
            UIManager.getInstance().setShowing("WEB_INLINE", false);
            found[0] = true;
            manager.showWebViewNudge(views[0], nudge, context);
        }
    }
}
