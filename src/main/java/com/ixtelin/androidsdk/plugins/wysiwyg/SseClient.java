/*
 * Keeps at most one server-sent events stream open: connect closes any earlier stream, then builds
 * and starts a background event source for the resolved URL. Open, close and error events are only
 * logged and comments are dropped, while each message goes to the listener. close stops the stream
 * and clears the field, so connect and close can be called again in any order.
 */
package com.ixtelin.androidsdk.plugins.wysiwyg;

import com.ixtelin.androidsdk.core.SDKController;
import com.ixtelin.androidsdk.core.utils.Logger;
import com.launchdarkly.eventsource.EventSource;
import com.launchdarkly.eventsource.MessageEvent;
import com.launchdarkly.eventsource.background.BackgroundEventHandler;
import com.launchdarkly.eventsource.background.BackgroundEventSource;

import java.net.URI;

/**
 * One server-sent events stream. It reconnects after an error until it is closed, and hands each
 * message to the listener on a background thread.
 */
class SseClient {

    private static final String TAG = "SseClient";

    /**
     * Null when no stream is open.
     */
    private BackgroundEventSource eventSource;

    void connect(final String url, final SseEventListener listener) {
        // Closing first means a second connect replaces the stream instead of adding one.
        close();
        BackgroundEventHandler handler = new BackgroundEventHandler() {
            @Override
            public void onOpen() {
                Logger.debug(TAG, "Connected to " + url);
            }

            @Override
            public void onClosed() {
                Logger.debug(TAG, "Disconnected from " + url);
            }

            @Override
            public void onMessage(String eventName, MessageEvent event) {
                // Called on the event source's worker thread, so the listener must hand UI work to
                // the main thread.
                listener.onMessage(eventName, event);
            }

            @Override
            public void onComment(String comment) {
            }

            @Override
            public void onError(Throwable throwable) {
                // Only logged; the stream stays open until close is called.
                Logger.e(TAG, "Stream error on " + url, throwable);
            }
        };
        // The URL goes through SDKController.resolveUrl first; URI.create throws
        // IllegalArgumentException if the result is not a valid URI.
        eventSource = new BackgroundEventSource.Builder(handler, new EventSource.Builder(URI.create(SDKController.resolveUrl(url)))).build();
        eventSource.start();
    }

    void close() {
        if (eventSource != null) {
            eventSource.close();
            // Cleared so a later close does nothing.
            eventSource = null;
        }
    }
}
