/*
 * A Runnable that writes each config of a downloaded payload as one row, tagged with the sync
 * task's action type and the config's "_id", through the sync task's evaluator.
 */
package com.ixtelin.androidsdk.core.ce;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores each config of a download under its action type, one row per config id.
 */
class ConfigSaveTask implements Runnable {
    private final ConfigSyncTask syncTask;
    private final JSONObject payload;

    ConfigSaveTask(ConfigSyncTask syncTask, JSONObject payload) {
        this.syncTask = syncTask;
        this.payload = payload;
    }

    public void run() {
        JSONArray configs = payload.optJSONArray("configs");
        if (configs == null) {
            // Without a "configs" array nothing is written.
            return;
        }
        for (int i = 0, len = configs.length(); i < len; i++) {
            JSONObject config = configs.optJSONObject(i);
            // Entries that are not objects, or have no "_id", are skipped because the id becomes
            // the row's uuid.
            if (config == null || config.optString("_id").isEmpty()) {
                continue;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("action_type", syncTask.actionType);
            contentValues.put("uuid", config.optString("_id"));
            contentValues.put("config", config.toString());
            syncTask.evaluator.saveConfig(contentValues);
        }
    }
}
