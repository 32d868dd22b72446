/*
 * Runs the chain of asynchronous script evaluations for one in-app message, one key at a time, and
 * writes each result into the message HTML. ShowRunnable starts the chain on the first key with
 * this listener as the callback. Each callback fills its key's placeholder in the shared config.
 * It then either evaluates the next key's script, passing itself again as the listener, or hands
 * the finished config to UIManager.showInApp.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.ce.ExecutionListener;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.MessageBanner;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScriptListener implements ExecutionListener {

    final ShowRunnable showRunnable;
    final JSONArray keys;
    /**
     * A single-element array used as a counter. It is shared with ShowRunnable, which created it,
     * and advanced across callbacks. It holds the position of the key whose result is arriving.
     */
    final int[] index;
    final int keyCount;
    final JSONObject scripts;

    final ContextEvaluator evaluator;
    final JSONObject vmap;

    ScriptListener(ShowRunnable showRunnable, JSONArray keys, int[] index, int keyCount, JSONObject scripts, ContextEvaluator contextEvaluator, JSONObject vmap) {
        this.showRunnable = showRunnable;
        this.keys = keys;
        this.index = index;
        this.keyCount = keyCount;
        this.scripts = scripts;
        evaluator = contextEvaluator;
        this.vmap = vmap;
    }

    @Override
    public void onAfterExecute(Object script, boolean hasError) {
        // An error or a non-string result ends the whole chain. The in-app busy flag is cleared so
        // later nudges are not blocked, and the reason is logged. The error banner appears only
        // for preview messages on a test device.
        if (hasError || !(script instanceof String)) {
            if (SDKController.getInstance().getString("TestDeviceAdded", "false").equals("true") && showRunnable.config.isPreview()) {
                MessageBanner.showError(script + ". Please check the script");
            }
            showRunnable.uiManager.setShowing("IN_APP", false);
            Logger.e(UIManager.TAG, "InApp: Failed to evaluate script", null);
            RealtimeUtils.logNudgeNotShownWithReason(showRunnable.config.getId(), showRunnable.config.getName(), "Failed to evaluate script", showRunnable.config.getTag());
            return;
        }

        String execResp = String.valueOf(script);

        try {
            String key = keys.getString(index[0]);

            String toReplace = "apx_evaluate(" + key + ")";
            String origHtml = showRunnable.config.getHtml();

            // String.replace swaps every occurrence of the placeholder, so a key used twice in the
            // HTML is filled by this one evaluation.
            showRunnable.config.setHtml(origHtml.replace(toReplace, execResp));
            // Example with keys [a, b] and keyCount 2. The first callback fills a, sees 0 + 1 < 2,
            // moves index to 1 and evaluates b. The second fills b, sees 1 + 1 >= 2 and shows the
            // message.
            if (index[0] + 1 >= keyCount) {
                showRunnable.uiManager.showInApp(showRunnable.config);
            } else {
                index[0] = index[0] + 1;
                // Each "#" is sent as "%23", the same as for the first script.
                String updatedScript = scripts.getString(keys.getString(index[0])).replace("#", "%23");
                evaluator.evaluateScript(updatedScript, vmap, this);
            }
        } catch (JSONException e) {
            Logger.e(UIManager.TAG, "InApp: Failed to show " + e.getMessage());
            showRunnable.uiManager.setShowing("IN_APP", false);
            RealtimeUtils.logNudgeNotShownWithReason(showRunnable.config.getId(), showRunnable.config.getName(), "InApp failed due to " + e.getMessage(), showRunnable.config.getTag());
        }
    }
}
