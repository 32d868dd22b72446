/*
 * Confirm action for the delete dialog: sends DeleteSingleMeditation with the Context and the
 * activity captured when the dialog opened, so the one deleted is the one shown then, not one
 * loaded later.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class SingleMeditationDeleteConfirm(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.DeleteSingleMeditation(
                context,
                activity
            )
        )
    }
}
