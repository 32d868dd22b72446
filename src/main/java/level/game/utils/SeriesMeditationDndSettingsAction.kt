/*
 * Opens the system screen for Do Not Disturb (notification policy) access. The new-task flag lets
 * it start from a Context that is not an Activity.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

class SeriesMeditationDndSettingsAction(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
