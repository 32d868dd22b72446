/*
 * Click action for the upsell bottom sheet that logs a "Tell me more" button event and then
 * navigates to the upsell page.
 */
package level.game.ui

import level.game.level_core.data.EventHelper

internal class TellMeMoreClick(
    private val eventHelper: EventHelper,
    private val navigateToUpsellPage: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The event is sent first, before navigation runs.
        eventHelper.buttonClickedEvent("Tell me more", "Upsell Bottom Sheet")
        navigateToUpsellPage()
    }
}
