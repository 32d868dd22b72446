/*
 * Adapts the journey view model to a function type, passing each JourneyEvent unchanged to its
 * onEvent handler.
 */
package level.game.utils

import level.game.feature_journey.events.JourneyEvent
import level.game.feature_journey.presentation.JourneyViewModel

class LevelNavGraph2_2_2(
    private val receiver: JourneyViewModel,
) : (JourneyEvent) -> Unit {
    override fun invoke(p0: JourneyEvent) {
        receiver.onEvent(p0)
    }
}
