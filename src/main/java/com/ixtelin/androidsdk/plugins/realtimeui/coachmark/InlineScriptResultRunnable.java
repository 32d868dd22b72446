/*
 * Applies one evaluated script to the nudge view and carries on the work configure deferred. It
 * stores the text as primaryScript or secondaryScript. Then, unless it is a primary result still
 * waiting for its secondary, it anchors a centred swipe gesture to the content root or starts
 * retryFindView. A target that is found but not yet shown is then reported to the listener, or,
 * without a listener, rebuilt directly through onConfigAttached when UIManager allows nudges.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

import com.ixtelin.androidsdk.plugins.realtimeui.UIManager;

class InlineScriptResultRunnable implements Runnable {
    final InlineScriptListener parent;
    final String script;

    InlineScriptResultRunnable(InlineScriptListener inlineScriptListener, String str) {
        this.parent = inlineScriptListener;
        this.script = str;
    }

    @Override
    public void run() {
        if (parent.primary) {
            parent.view.primaryScript = script;
        } else {
            parent.view.secondaryScript = script;
        }
        // A primary result that is waiting stops here; the secondary result's runnable runs the
        // search.
        if (parent.secondaryPending && parent.primary) {
            return;
        }

        if (parent.view.nudgeType.equals("swipe_gesture") && parent.view.viewId.equals("") && parent.nudge.getAlignment().equals("center")) {
            parent.view.attachToContentRoot();
        } else {
            parent.view.retryFindView(parent.listener);
        }

        if (parent.view.targetFound && !parent.view.visibleToUser) {
            if (parent.listener != null) {
                parent.listener.onAfterExecute(null, false);
            } else {
                // Without a listener, the view is detached and rebuilt here, with the parent
                // offset refreshed first.
                parent.view.parentGroup.removeView(parent.view);
                if (UIManager.getInstance().canShowNudge()) {
                    parent.view.updateTargetRect();
                    parent.view.onConfigAttached(parent.nudge);
                } else {
                    // Refused by UIManager: the flags are reset in the same way as in
                    // applyFoundViews' refusal branch.
                    parent.view.isRemoved = true;
                    parent.view.targetFound = false;
                    parent.view.viewFound = false;
                    parent.view.visibleToUser = false;
                }
            }
        }
    }
}
