package com.ixtelin.androidsdk.plugins.wysiwyg;

import com.launchdarkly.eventsource.MessageEvent;

/**
 * Receives the messages of one SseClient stream, on the stream's background thread.
 */
abstract class SseEventListener {

    abstract void onMessage(String eventName, MessageEvent event);
}
