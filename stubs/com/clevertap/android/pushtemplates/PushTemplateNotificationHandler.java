// Stand-in for com.clevertap.android.pushtemplates.PushTemplateNotificationHandler
// (com.clevertap.android:push-templates, not served here). The served CleverTap SDK hands template
// pushes to this handler; it renders them as plain notifications with the SDK's core renderer.
package com.clevertap.android.pushtemplates;

import android.content.Context;
import android.os.Bundle;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.interfaces.NotificationHandler;
import com.clevertap.android.sdk.pushnotification.CoreNotificationRenderer;
import com.clevertap.android.sdk.pushnotification.PushNotificationUtil;

public class PushTemplateNotificationHandler implements NotificationHandler {
    @Override
    public boolean onMessageReceived(Context context, Bundle message, String pushType) {
        CleverTapAPI cleverTap =
                CleverTapAPI.getGlobalInstance(context, PushNotificationUtil.getAccountIdFromNotificationBundle(message));
        if (cleverTap == null) return false;
        cleverTap.renderPushNotificationOnCallerThread(new CoreNotificationRenderer(), context, message);
        return true;
    }

    /** Templates need nothing of the token: the SDK registers it itself. */
    @Override
    public boolean onNewToken(Context context, String token, String pushType) {
        return true;
    }
}
