/*
 * No-argument callback that sends the activity's navigation controller to the reminder-setting
 * screen through safeNavigate.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class OpenSetReminderScreen(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.navController.safeNavigate(Screens.SetAReminderScreen())
    }

}
