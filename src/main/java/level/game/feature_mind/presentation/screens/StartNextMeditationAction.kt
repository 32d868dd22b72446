package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.level_core.domain.ActivityResponse

internal class StartNextMeditationAction(
    private val startMeditation: (ActivityResponse) -> Unit,
    private val state: MeditationDetailsUiState
) : () -> Unit {

    override fun invoke() {

        // The field is read when this action is invoked, not when it is built. With no next
        // meditation nothing starts.
        state.nextMeditationToBePlayedFromSeries?.let(startMeditation)

    }

}
