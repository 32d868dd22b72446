/*
 * Opens the system screen for granting notification policy (Do Not Disturb) access;
 * FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context is not an Activity.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

internal class DndPermissionSettingsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
