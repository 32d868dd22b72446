package com.ixtelin.androidsdk.core.ce;

/**
 * Receives the result of asynchronous work (a script, a scan, a download), with whether it failed.
 */
public interface ExecutionListener {

    void onAfterExecute(Object result, boolean hasError);
}
