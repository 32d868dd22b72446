package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.domain.ActivityResponse

internal class ToggleFavoriteAction(
    private val onEvent: (BodySectionEvents) -> Unit,
    private val activity: ActivityResponse,
) : () -> Unit {
    /**
     * The event takes the id as a string, so the activity id is converted here.
     */
    override fun invoke() {
        onEvent(BodySectionEvents.ToggleFavorite(activity.id.toString()))
    }
}
