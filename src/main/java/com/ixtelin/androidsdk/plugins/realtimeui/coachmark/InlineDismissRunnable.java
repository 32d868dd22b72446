/*
 * Posted by InlineScriptListener after a failed script evaluation: it reports an error to the
 * waiting listener, then removes the nudge view from its parent group.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

class InlineDismissRunnable implements Runnable {
    final InlineScriptListener parent;

    InlineDismissRunnable(InlineScriptListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.listener.onAfterExecute(null, true);
        parent.view.parentGroup.removeView(parent.view);
    }
}
