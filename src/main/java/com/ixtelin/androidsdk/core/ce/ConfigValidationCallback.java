/*
 * Receives the reply to a config validation request made for one action type and listener. A
 * readable 200 reply is handed to the evaluator together with the endpoint, and every other
 * outcome queues the fallback that serves the stored configs.
 */
package com.ixtelin.androidsdk.core.ce;

import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.IxtelinNetworkCallback;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the hash validation request: a 200 reply with its pull and drop lists goes to
 * handleValidateResponse; anything else serves the saved configs.
 */
class ConfigValidationCallback implements IxtelinNetworkCallback {
    private final ContextEvaluator evaluator;
    private final String actionAt;
    private final ConfigurationListener listener;
    private final String endPointCrisp;

    ConfigValidationCallback(ContextEvaluator evaluator, String actionAt, ConfigurationListener listener, String endPointCrisp) {
        this.evaluator = evaluator;
        this.actionAt = actionAt;
        this.listener = listener;
        this.endPointCrisp = endPointCrisp;
    }

    @Override
    public void onComplete(NetworkResponse response) {
        // Only the code 200 is handled; any other code, including other 2xx codes, goes to the
        // fallback.
        if (response.getCode() == 200) {
            try {
                evaluator.handleValidateResponse(new JSONObject(response.getResponseString()), actionAt, endPointCrisp, listener);
                // The return skips the fallback; a body that is not JSON is logged and falls
                // through to it.
                return;
            } catch (JSONException e) {
                Logger.e("A", "Invalid validate response for " + actionAt, e);
            }
        }
        // The fallback is queued through submitTask with no delay rather than run on the
        // callback's thread.
        evaluator.submitTask(() -> evaluator.fetchFromDBAndNotifyListener(listener), 0);
    }
}
