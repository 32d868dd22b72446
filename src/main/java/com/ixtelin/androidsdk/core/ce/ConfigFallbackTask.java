package com.ixtelin.androidsdk.core.ce;

/**
 * Serves the stored configs of the sync's action type to its listener.
 */
class ConfigFallbackTask implements Runnable {
    private final ConfigSyncTask syncTask;

    ConfigFallbackTask(ConfigSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    public void run() {
        syncTask.evaluator.fetchFromDBAndNotifyListener(syncTask.listener);
    }
}
