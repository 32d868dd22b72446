/*
 * Returns a lambda that opens the system notification-policy access settings, started as a new
 * task so a non-Activity Context can launch it.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings

internal fun OpenNotificationPolicySettingsAction(context: Context) = {
    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
