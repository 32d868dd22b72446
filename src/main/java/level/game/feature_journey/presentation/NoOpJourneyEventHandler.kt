/*
 * A journey event handler that ignores every event, for callers that must pass a handler but need
 * no reaction.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.events.JourneyEvent

internal val NoOpJourneyEventHandler: (JourneyEvent) -> Unit = { }
