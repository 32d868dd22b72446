/*
 * Receives the result of one script evaluation started by InlineNudgeView.resolveScriptText and
 * routes it back to the view. A String result is posted to InlineScriptResultRunnable, which
 * stores it and continues the target search. An error, a non-String result or an earlier failure
 * sets the view's scriptFailed flag and logs the nudge as not shown; InlineDismissRunnable is
 * posted only when a listener is waiting.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.BaseNudge;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

class InlineScriptListener implements ExecutionListener{


    final InlineNudgeView view;
    final BaseNudge nudge;
    final ExecutionListener listener;
    final SDKController controller;
    final boolean primary;
    /**
     * True for a primary evaluation whose secondary is also an "s" script, so the primary result
     * alone does not start the search.
     */
    final boolean secondaryPending;

    InlineScriptListener(InlineNudgeView view, BaseNudge configData, ExecutionListener afterExecuteListener, SDKController sdkController, boolean isPrimary, boolean secondaryPending) {
        this.view = view;
        this.nudge = configData;
        this.listener = afterExecuteListener;
        this.controller = sdkController;
        this.primary = isPrimary;
        this.secondaryPending = secondaryPending;
    }

    @Override
    public void onAfterExecute(Object result,boolean isErrorOccurred) {
        // scriptFailed lives on the view, so once one evaluation fails, every later result for
        // that configure call is rejected too.
        if (view.scriptFailed || isErrorOccurred || !(result instanceof String)){
            view.scriptFailed = true;
            Logger.e(InlineNudgeView.LOG_TAG, "InLine: Failed to evaluate script", null);
            RealtimeUtils.logNudgeNotShownWithReason(view.nudgeId, view.campaignName, "failed to evaluate script", nudge.getAttributes());
            if (listener != null) {
                controller.dispatchToMainThread(new InlineDismissRunnable(this), 0);
            }
            return;
        }

        controller.dispatchToMainThread(new InlineScriptResultRunnable(this, String.valueOf(result)), 0);
    }

}
