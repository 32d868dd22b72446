/*
 * Adapts the premium sheet toggle to a JourneyEvent callback; it ignores the event and toggles on
 * every call.
 */
package level.game.feature_iap.presentation

import level.game.feature_journey.events.JourneyEvent

internal class StarterKitUIToggleOnEvent(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (JourneyEvent) -> Unit {
    override fun invoke(it: JourneyEvent) {
        togglePremiumSheetVisibility()
    }
}
