/*
 * Prepares an in-app message once its delay has passed, and then shows it. A config without
 * scripts goes straight to UIManager.showInApp. A config with scripts has its key list checked
 * first. Evaluation then starts on the first key through a ScriptListener, which shows the message
 * after the last key is filled. Each failure path shown here clears the in-app busy flag and logs
 * why the nudge was not shown.
 */
package com.ixtelin.androidsdk.plugins.realtimeui;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.ContextEvaluator;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.plugins.realtimeui.utils.RealtimeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ShowRunnable implements Runnable {

    final UIManager uiManager;
    final InAppConfig config;

    ShowRunnable(UIManager uiManager, InAppConfig config) {
        this.uiManager = uiManager;
        this.config = config;
    }

    @Override
    public void run() {
        try {
            // UIManager posts this runnable with the config's delay, so by this point the delay
            // has already elapsed.
            RealtimeUtils.logDelayMet(config.getId(), config.getName(), config.getTag());
            String html = config.getHtml();
            if (config.hasScripts()) {
                JSONObject allScripts = config.getScripts();
                ContextEvaluator contextEvaluator = ContextEvaluator.getInstance();
                try {
                    // "vmap" is optional and may be null. The same object is passed to every
                    // evaluation in the chain.
                    JSONObject variableMap = allScripts.optJSONObject("vmap");
                    JSONArray keys = allScripts.getJSONArray("keys");
                    int length = keys.length();
                    // Placeholders with no keys to fill them could never be replaced. The message
                    // is dropped and the busy flag released.
                    if (html.contains("apx_evaluate") && length == 0) {
                        Logger.e(UIManager.TAG, "HTML contains scripts but length is zero", null);
                        RealtimeUtils.logNudgeNotShownWithReason(config.getId(), config.getName(), "HTML contains scripts but length is zero", config.getTag());
                        uiManager.setShowing("IN_APP", false);
                        return;
                    }
                    // No keys and no placeholders means there is nothing to evaluate, so the HTML
                    // is shown as it is.
                    if (length == 0) {
                        uiManager.showInApp(config);
                        return;
                    }
                    // The counter shared with the listener. It starts at the first key, which is
                    // evaluated just below; the listener advances it.
                    final int[] index = {0};

                    ScriptListener scriptListener = new ScriptListener(this, keys, index, length, allScripts, contextEvaluator, variableMap);
                    // Every "#" is sent as "%23".
                    contextEvaluator.evaluateScript(allScripts.getString(keys.getString(0)).replace("#", "%23"), variableMap, scriptListener);
                } catch (JSONException ex) {
                    Logger.e(UIManager.TAG, "InApp: Failed to show " + ex.getMessage());
                    uiManager.setShowing("IN_APP", false);
                    RealtimeUtils.logNudgeNotShownWithReason(config.getId(), config.getName(), "InApp failed due to " + ex.getMessage(), config.getTag());
                }
            } else {
                uiManager.showInApp(config);
            }
        } catch (Exception e) {
            SDKController.getInstance().logException("IN_APP_SHOWN_FAILED", e);
            Logger.e(UIManager.TAG, e.getMessage(), null);
            uiManager.setShowing("IN_APP", false);
            RealtimeUtils.logNudgeNotShownWithReason(config.getId(), config.getName(), "InApp failed due to " + e.getMessage(), config.getTag());
        }

    }
}
