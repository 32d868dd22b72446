/*
 * Confirm action for the monthly first-download dialog: starts downloading the captured activity
 * at once.
 */
package level.game.utils

import android.content.Context
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

internal class StartImmediateDownload(
	private val meditationViewModel: MeditationViewModel,
	private val context: Context,
	private val activity: ActivityResponse
) : Function0<Unit> {
		override fun invoke() {
			// Context and activity are fixed at construction, so the download targets the activity
			// chosen when the dialog was built.
			meditationViewModel.onEvent(
				MeditationScreenEvents.StartDownloadImmediately(
					context = context,
					activityToDownload = activity
				)
			)
		}
}
