package com.ixtelin.androidsdk.core.utils.network;

/**
 * HTTP status code and body of a request. A request that never got an answer has code -1 and the
 * error message as its body.
 */
public class NetworkResponse {

    private final int code;
    private final String responseString;

    public NetworkResponse(int code, String responseString) {
        this.code = code;
        this.responseString = responseString;
    }

    public int getCode() {
        return code;
    }

    public String getResponseString() {
        return responseString;
    }
}
