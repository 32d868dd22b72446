/*
 * Passes the view WebViewWaiter located, with its nudge and context, to
 * InlineNudgeManager.showWebViewNudge.
 */
package com.ixtelin.androidsdk.plugins.realtimeui.coachmark;

class ViewShowTask implements Runnable {
    final WebViewWaiter waiter;

    ViewShowTask(WebViewWaiter webViewWaiter) {
        waiter = webViewWaiter;
    }

    public void run() {
        waiter.manager.showWebViewNudge(waiter.views[0], waiter.nudge, waiter.context);
    }
}
