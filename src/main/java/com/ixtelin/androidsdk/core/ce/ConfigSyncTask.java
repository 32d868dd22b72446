/*
 * Processes one config sync response on the evaluator's handler thread. A non-200 status or a body
 * that cannot be parsed queues a ConfigFallbackTask. Otherwise each received config is logged and
 * a ConfigSaveTask is queued with the payload. The configs stored earlier for the action type are
 * then compared with the new ones by "_id": those missing from the response go to a
 * StaleConfigTask, and if none are missing a ConfigFallbackTask is queued instead. All follow-up
 * work goes through evaluator.submitTask, so it runs after this task returns, in the order it was
 * queued.
 */
package com.ixtelin.androidsdk.core.ce;

import com.ixtelin.androidsdk.core.utils.Logger;
import com.ixtelin.androidsdk.core.utils.network.NetworkResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConfigSyncTask implements Runnable {
    /**
     * Each follow-up task is built from this instance and gets the evaluator, response, action
     * type and listener through these fields.
     */
    final ContextEvaluator evaluator;
    final NetworkResponse response;
    final String actionType;
    final ConfigurationListener listener;

    ConfigSyncTask(ContextEvaluator contextEvaluator, NetworkResponse networkResponse,
                   String actionType, ConfigurationListener configurationListener) {
        this.evaluator = contextEvaluator;
        this.response = networkResponse;
        this.actionType = actionType;
        this.listener = configurationListener;
    }

    public void run() {
        try {
            if (response.getCode() != 200) {
                Logger.e("A", "Sync request is failed, continuing with the saved configs for " + actionType, null);
                Runnable applyFallback = new ConfigFallbackTask(this);
                evaluator.submitTask(applyFallback, 0L);
                return;
            }

            JSONObject payload = new JSONObject(response.getResponseString());
            // The saved payload carries the action type under both "type" and "at".
            payload.put("type", actionType);
            payload.put("at", actionType);
            // getJSONArray throws when "configs" is absent, which lands in the catch block and
            // serves the saved configs.
            JSONArray configs = payload.getJSONArray("configs");
            for (int i = 0, len = configs.length(); i < len; i++) {
                JSONObject config = configs.getJSONObject(i);
                String type="";
                String name = "";
                // The variant code is "TG" unless meta says otherwise. For example, isExperiment
                // true with attr {"apx_variant_code":"V2"} gives "V2". isExperiment with no attr,
                // or not an experiment, but only_context true gives "CG".
                String variantCode = "TG";
                JSONObject meta = config.optJSONObject("meta");
                if (meta != null) {
                    JSONObject attr = meta.optJSONObject("attr");
                    name = meta.optString("name");
                    type = meta.optString("type");
                    if (attr != null && meta.optBoolean("isExperiment")) {
                        variantCode = attr.optString("apx_variant_code", "TG");
                    } else if (meta.optBoolean("only_context")) {
                        variantCode = "CG";
                    }
                }
                ApxUtils.logConfigReceived(type, config.optString("_id"), name, variantCode);
            }
            Runnable saveTask = new ConfigSaveTask(this, payload);

            // The save is only queued here. This task runs on the same single handler thread, so
            // it finishes before the save runs.
            evaluator.submitTask(saveTask, 0L);

            // As a result, getConfigs still returns the set stored before this payload, which is
            // the set the stale check has to compare against.
            JSONObject savedConfig = evaluator.database.getConfigs(actionType);
            if (savedConfig != null && savedConfig.has("configs")) {
                JSONArray serverConfigs = payload.getJSONArray("configs");
                JSONArray savedConfigs = savedConfig.getJSONArray("configs");
                JSONArray dropConfigs = new JSONArray();
                for (int i = 0, len = savedConfigs.length(); i < len; i++) {
                    // Empty config objects have no "_id" and are skipped
                    if (savedConfigs.getJSONObject(i).length() < 1) {
                        continue;
                    }
                    // getString throws for a non-empty stored config without "_id", and isMatched
                    // throws when a server config lacks "_id". Both cases end in the catch block.
                    String pid = savedConfigs.getJSONObject(i).getString("_id");
                    // Example: stored ids {a, b} against server ids {b, c} puts only config a into
                    // dropConfigs.
                    if (!evaluator.isMatched(serverConfigs, pid)) {
                        dropConfigs.put(savedConfigs.getJSONObject(i));
                    }
                }
                // Stale configs are handed to StaleConfigTask, which serves the listener once they
                // are dropped.
                if (dropConfigs.length() > 0) {
                    Runnable dropTask = new StaleConfigTask(this, dropConfigs);
                    evaluator.submitTask(dropTask, 0L);
                    return;
                }
            }

            // Reached only when nothing is stale. Queued after the save, so the listener receives
            // the stored set that now holds the payload.
            evaluator.submitTask(new ConfigFallbackTask(this), 0L);
        } catch (JSONException ex) {
            Logger.e("A", "Sync response could not be parsed, continuing with the saved configs for " + actionType, null);
            evaluator.submitTask(new ConfigFallbackTask(this), 0L);
        }
    }
}
