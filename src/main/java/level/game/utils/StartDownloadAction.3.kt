package level.game.utils

import android.content.Context

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

/**
 * Confirm action of the monthly first-download dialog; downloads the captured activity at once.
 */
class StartDownloadAction(
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val activity: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        meditationViewModel.onEvent(
            MeditationScreenEvents.StartDownloadImmediately(
                context = context,
                activityToDownload = activity
            )
        )
    }
}
