package com.ixtelin.androidsdk.core.ce;

import com.ixtelin.androidsdk.core.ce.script.ScriptRunner;

/**
 * Starts what the engine relies on before its first config: the script runner.
 */
class Bootstrapper {
    private static final Bootstrapper INSTANCE = new Bootstrapper();
    private boolean started;

    static Bootstrapper getInstance() {
        return INSTANCE;
    }

    synchronized void start() {
        if (!started) {
            started = true;
            ScriptRunner.getInstance();
        }
    }
}
