/*
 * Handles the Allow choice for Do Not Disturb access: it logs the button click, then opens the
 * system notification policy access settings.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings

import level.game.level_core.data.EventHelper

internal class DndPermissionAllowAction(
    private val eventHelper: EventHelper,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        eventHelper.buttonClickedEvent("Allow", "Workout Details", "Body")
        // Opens the system screen for granting Do Not Disturb access
        val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
            // The context may not be an Activity, and Android throws when a non-Activity context
            // starts an activity without this flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
