package level.game.utils

import level.game.feature_journey.events.JourneyEvent
import level.game.feature_journey.presentation.JourneyViewModel

/**
 * Acts as a function bound to one JourneyViewModel with arity 1. It forwards each JourneyEvent to
 * onEvent.
 */
class JourneyEventHandler(
    private val journeyViewModel: JourneyViewModel,
) : (JourneyEvent) -> Unit {
    override fun invoke(p0: JourneyEvent) {
        journeyViewModel.onEvent(p0)
    }
}
