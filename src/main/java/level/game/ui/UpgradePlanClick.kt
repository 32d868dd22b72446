/*
 * Click action for the upsell bottom sheet that logs an "Upgrade plan" button event and then
 * starts the billing flow.
 */
package level.game.ui

import level.game.level_core.data.EventHelper

internal class UpgradePlanClick(
    private val eventHelper: EventHelper,
    private val launchUpsellBillingFlow: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The click is recorded before the billing flow is launched.
        eventHelper.buttonClickedEvent("Upgrade plan", "Upsell Bottom Sheet")
        launchUpsellBillingFlow()
    }
}
