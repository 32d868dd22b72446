package com.ixtelin.androidsdk.core.ce;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.ce.models.MessageEvent;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Drops the stored configs the server no longer returns: a DROP event for each, their termination
 * rows and condition states removed, then the remaining configs go to the listener.
 */
class StaleConfigTask implements Runnable {
    private final ConfigSyncTask syncTask;
    private final JSONArray dropConfigs;

    StaleConfigTask(ConfigSyncTask syncTask, JSONArray dropConfigs) {
        this.syncTask = syncTask;
        this.dropConfigs = dropConfigs;
    }

    public void run() {
        ContextEvaluator evaluator = syncTask.evaluator;
        JSONArray dropIds = new JSONArray();
        Set<String> uuids = new HashSet<>();
        for (int i = 0, len = dropConfigs.length(); i < len; i++) {
            String uuid = dropConfigs.optJSONObject(i).optString("_id");
            dropIds.put(uuid);
            uuids.add(uuid);
            SDKController.getInstance().dispatchEvent(new MessageEvent("DROP", uuid, ""));
            evaluator.database.deleteRows("termination_state", "uuid = ? ", new String[]{uuid});
        }
        evaluator.removeConfigStateForUuids(uuids);
        evaluator.database.dropConfigs(syncTask.actionType, dropIds);
        evaluator.fetchFromDBAndNotifyListener(syncTask.listener);
    }
}
