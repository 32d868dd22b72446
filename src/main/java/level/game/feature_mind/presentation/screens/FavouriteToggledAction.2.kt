package level.game.feature_mind.presentation.screens

import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.level_core.domain.ActivityResponse

internal class FavouriteToggledAction(
    private val onEvents: (MeditationScreenEvents) -> Unit,
    private val response: ActivityResponse
) : () -> Unit {

    override fun invoke() {

        // The second argument is always true; this action never sends any other value.
        onEvents(
            MeditationScreenEvents.OnFavouriteToggled(
                response,
                true
            )
        )

    }

}
