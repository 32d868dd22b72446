package com.ixtelin.androidsdk.plugins.realtimeui;

import android.os.Bundle;

/**
 * The host's hooks after a nudge is shown or dismissed, called on the main thread with the
 * nudge's "type", "id" and "name".
 */
public interface ApxActionCallbacks {

    void onAfterShowAction(Bundle nudge);

    void onAfterDismissAction(Bundle nudge);
}
