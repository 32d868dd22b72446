/*
 * Defines the closed set of events the IAP section's screen can send, each subtype carrying only
 * the values that action needs. Because the interface is sealed, a `when` over it can be
 * exhaustive without an else branch.
 */
package level.game.feature_iap.presentation

import android.app.Activity

import level.game.feature_iap.domain.IapDateModel
import level.game.level_core.components.LevelUserType

sealed interface IapSectionEvents {

    data class LoadStarterScreenData(val userType: LevelUserType) : IapSectionEvents

    data class GetIapBadge(val iapId: String) : IapSectionEvents

    data class LoadIapData(val iapId: String) : IapSectionEvents

    data class GetPurchasedIapDetails(val iapId: String,val userType: LevelUserType) : IapSectionEvents

    /**
     * Carries the Activity itself, not just the product id, so each event instance is tied to that
     * Activity.
     */
    data class OnBuyClicked(val activity: Activity, val productId: String) :
        IapSectionEvents

    /**
     * A data object is one shared, payload-free instance that prints by its name.
     */
    data object ResetPurchaseState : IapSectionEvents

    data class OnDateSelected(val date: IapDateModel) : IapSectionEvents

    data class OnTabToggled(val clickedTab: Int) : IapSectionEvents

    data class OnStarClicked(val index: Int) : IapSectionEvents

    data class OnReviewChanged(val review: String) : IapSectionEvents

    data object SaveIapReview : IapSectionEvents

    data class ShareIAP(val iapId: String) : IapSectionEvents

    /**
     * All three indices are plain Ints, so named arguments keep them from being swapped silently.
     */
    data class SelectPurchasedActivityCard(val activityIndex:Int,
                                           val seriesItemIndex:Int,
                                           val categoriesIndex:Int) : IapSectionEvents

    data object ResetStates : IapSectionEvents
}
