/*
 * Holds a MeditationViewModel, a Context and one ActivityResponse, and when invoked sends a
 * DeleteSingleMeditation event with that context and activity to the view model.
 * DeleteDownloadedMeditationAction uses it as the delete dialog's confirm action.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class DeleteMeditationAction(
        private val meditationViewModel: MeditationViewModel,
        private val context: Context,
        private val activity: ActivityResponse
    ) : () -> Unit {
        override fun invoke() {
            meditationViewModel.onEvent(
                MeditationScreenEvents.DeleteSingleMeditation(
                    context = context,
                    activity = activity
                )
            )
        }
    }
