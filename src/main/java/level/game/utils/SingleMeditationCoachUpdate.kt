/*
 * Loads one meditation by activity id by sending LoadSingleMeditation to the view model, and first
 * asks LevelContext to refresh coach notification data when no meditation is in screen state yet.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

internal fun singleMeditationCoachUpdate(
    levelContext: LevelContext,
    meditationViewModel: MeditationViewModel,
    activityId: String,
    meditationScreenState: State<MeditationDetailsUiState>
) {
    // The state is read before the load event is sent, so the coach refresh runs only while
    // singleMeditationItem is still null, not when an already loaded item is reloaded.
    if (meditationScreenState.value.singleMeditationItem == null)
        levelContext.updateCoachNotificationData()

    meditationViewModel.onEvent(
        MeditationScreenEvents.LoadSingleMeditation(
            activityId
        )
    )
}
