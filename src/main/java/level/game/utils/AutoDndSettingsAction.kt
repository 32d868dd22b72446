/*
 * Handles the confirm button of the auto-DND dialog. It hides the dialog, reports the dismissal to
 * the body section view model, then opens the system screen where notification policy (Do Not
 * Disturb) access is granted.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

internal class AutoDndSettingsAction(
    private val levelContext: LevelContext,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(isVisible = false)
        bodySectionViewModel.onEvent(
            BodySectionEvents.DismissAutoDndDialog(
                isDissmissedForever = levelContext.autoDndCheckBoxState.value
            )
        )
        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context passed in is
            // not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.also { intent ->
            context.startActivity(intent)
        }
    }
}
