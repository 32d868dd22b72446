/*
 * Hides the dialog, records the checkbox choice with the body section view model, then opens the
 * system screen for granting notification policy access.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

class AutoDndPermissionOpenAction(
    private val levelContext: LevelContext,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(false)
        bodySectionViewModel.onEvent(BodySectionEvents.DismissAutoDndDialog(levelContext.autoDndCheckBoxState.value))
        context.startActivity(
            Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                // The Context may not be an Activity, and starting an activity from a non-Activity
                // Context requires this flag.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }
}
