/*
 * A JourneyEvent handler that discards every event passed to it, doing nothing.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.events.JourneyEvent

internal object SeriesCheckPointEventHandler : (JourneyEvent) -> Unit {
    override fun invoke(event: JourneyEvent) = Unit
}
