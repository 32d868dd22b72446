/*
 * Suspend action that requests purchased IAP details only while the purchases screen state holds
 * none yet. The request carries the user's premium status as read when the action runs.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.State
import level.game.level_core.components.LevelContext

internal class GetPurchasedIapDetailsEffect(
    private val iapViewModel: IapViewModel,
    private val iapId: String,
    private val levelContext: LevelContext,
    private val purchasesIapScreenState: State<PurchasesIapScreenState>,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        val purchasedIapDataNull = purchasesIapScreenState.value.purchasedIapData == null
        // Returning early once details are present means running the effect again does not fetch
        // them again.
        if (!purchasedIapDataNull) return
        iapViewModel.onEvent(
            IapSectionEvents.GetPurchasedIapDetails(
                iapId,
                levelContext.userPremiumStatus.value
            )
        )
    }
}
