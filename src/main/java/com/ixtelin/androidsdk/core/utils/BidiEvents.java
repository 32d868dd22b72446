package com.ixtelin.androidsdk.core.utils;

import org.json.JSONObject;

/**
 * Request and reply bridge to a cross-platform host (the Flutter side). A message is a JSON object
 * whose "n" names the request; the host answers once through the reply, with null when it has no
 * answer.
 */
public interface BidiEvents {

    void sendAndGet(JSONObject message, Reply reply);

    interface Reply {
        void onReply(JSONObject data);
    }
}
