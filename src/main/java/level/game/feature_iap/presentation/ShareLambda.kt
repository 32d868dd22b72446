/*
 * Handles a share tap: it logs a button-click event with the course title, then runs the share
 * callback.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.PurchasedIapData
import level.game.level_core.data.EventHelper

internal class ShareLambda(
    private val eventHelper: EventHelper,
    private val state: PurchasesIapScreenState,
    private val onShare: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val purchasedIapData: PurchasedIapData? = state.purchasedIapData
        // Logs before sharing. When purchasedIapData is null, an empty title is sent instead.
        eventHelper.buttonClickedEvent(
            "Share", "Course Details",
            purchasedIapData?.title ?: ""
        )
        onShare.invoke()
    }
}
