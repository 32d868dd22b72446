package com.ixtelin.androidsdk.core.utils.network;

/**
 * Receives the outcome of a request made through SDKController, on a background thread.
 */
public interface IxtelinNetworkCallback {

    void onComplete(NetworkResponse response);
}
