package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class DeleteMeditationAction(
	private val meditationViewModel: MeditationViewModel,
	private val context: Context,
	private val activity: ActivityResponse
) : Function0<Unit> {
		/**
		 * Only the activity captured at construction is deleted, using the context given here.
		 */
		override fun invoke() {
				meditationViewModel.onEvent(
					MeditationScreenEvents.DeleteSingleMeditation(
						context = context,
						activity = activity
					)
				)
		}
}
