/*
 * When the state holds an activity, sends a PlayDownloadedData event carrying it to the
 * MeditationViewModel. A null state value does nothing.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

suspend fun playDownloadedMeditation(
    meditationViewModel: MeditationViewModel, 
    downloadedActivity: State<ActivityResponse?>, 
) {
    if (downloadedActivity.value != null) {
        meditationViewModel.onEvent(
            MeditationScreenEvents.PlayDownloadedData(
                downloadedActivity.value!!
            )
        )
    }
}
