/*
 * Wraps the share action as a no-argument function value. It reads the current purchased IAP
 * title, using an empty string when none exists, and logs the click under the Course Details
 * source before sending a ShareIAP event for the held id.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_iap.presentation.IapSectionEvents
import level.game.feature_iap.presentation.IapViewModel
import level.game.feature_iap.presentation.PurchasesIapScreenState
import level.game.level_core.data.EventHelper

/** Logs the share button click and shares the IAP. */
internal class ShareIapAction(
    private val eventHelper: EventHelper,
    private val iapViewModel: IapViewModel,
    private val iapId: String?,
    private val purchasesIapScreenState: State<PurchasesIapScreenState>
) : () -> Unit {
    override fun invoke() {
        val title = purchasesIapScreenState.value.purchasedIapData?.title ?: ""
        eventHelper.buttonClickedEvent(
            "Share",
            "Course Details",
            title
        )
        // The event is sent only after logging, and a null iapId is passed as its text form.
        iapViewModel.onEvent(IapSectionEvents.ShareIAP(iapId.toString()))
    }
}
