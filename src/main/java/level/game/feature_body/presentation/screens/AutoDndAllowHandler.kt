/*
 * Runs when the user allows auto Do Not Disturb. It hides the prompt, records the dismissal with
 * the checkbox value, then opens the system settings for notification policy access.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

class AutoDndAllowHandler(
    private val levelContext: LevelContext,
    private val viewModel: BodySectionViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(false)
        viewModel.onEvent(BodySectionEvents.DismissAutoDndDialog(isDissmissedForever = levelContext.autoDndCheckBoxState.value))
        val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
        // Starting an activity from a Context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
