/*
 * Callback that launches the system screen for granting notification policy access.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS

class OpenNotificationPolicySettingsAction(
        private val context: Context
    ) : () -> Unit {
        override fun invoke() {
            Intent(ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                // The new-task flag lets startActivity work when the given Context is not an
                // Activity.
                addFlags(FLAG_ACTIVITY_NEW_TASK)
            }.also {
                context.startActivity(it)
            }
        }
    }
