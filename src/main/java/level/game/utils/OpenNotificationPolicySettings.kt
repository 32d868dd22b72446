/*
 * Cancel callback for the auto-DND dialog. It hides the dialog and records the dismissal with the
 * meditation view model. It then opens the system screen for granting Do Not Disturb (notification
 * policy) access.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class OpenNotificationPolicySettings(
    private val levelContext: LevelContext,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(isVisible = false)
        // The checkbox value, read at click time, decides whether the dismissal is permanent.
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                isDissmissedForever = levelContext.autoDndCheckBoxState.value
            )
        )
        // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is not an Activity.
        val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
