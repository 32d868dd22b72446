package com.ixtelin.androidsdk.core;

import com.ixtelin.androidsdk.core.models.BaseIxtelinEvent;

/**
 * Subscriber to the SDK event bus (SDKController.registerToEvent).
 */
public interface EventListener {

    void onEvent(BaseIxtelinEvent event);
}
