/*
 * Turns a do-not-disturb toggle into a screen event. The event carries a callback that opens the
 * permission dialog, and that dialog's confirm action opens the system settings screen for
 * notification-policy access.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.components.LevelContext

internal class DndModeToggledHandler(
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val levelContext: LevelContext,
    private val context: Context
) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {

        onEvents(
            MeditationScreenEvents.OnDndModeToggled(
                enabled,
                {
                    // The dialog opens only if whoever handles the event calls this callback.
                    levelContext.toggleDndPermissionDialog(true, {

                        val intent =
                            Intent(
                                Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
                            )
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a Context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)

                    })
                }
            )
        )

    }

}
