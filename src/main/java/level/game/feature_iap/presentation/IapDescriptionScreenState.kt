/*
 * Holds the immutable state of the purchase description screen: the loading flag, the fetched
 * response, the tab selection, the series and activity lists, the reviews and the purchase status
 * and expiry.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.data.IapActivityData
import level.game.feature_iap.data.IapDataResponse
import level.game.feature_iap.data.IapReviewData
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.domain.ActivityResponse

/**
 * Every field has a default, so a bare constructor call gives a state that is not loading,
 * unpurchased, has no data and has tab index 1 selected. Changes are made by copy() rather than
 * mutation.
 */
data class IapDescriptionScreenState(
    val isLoading: Boolean = false,
    val iapDataResponse: IapDataResponse? = null,
    val currentSelectedTab: Int = 1,
    val priceWithCurrency: String = "29",
    val selectedTabIndex: Int = 1,
    val tabs: List<String> = listOf("Details", "Benefits"),
    val iapSeriesDetails: List<IapActivityData>? = null,
    val iapSeriesItems: List<ActivityResponse> = emptyList(),
    val series : List<IapSeriesCardDetails> = emptyList(),
    val individualActivities : List<ActivityResponse> = emptyList(),
    val totalSeriesDuration: String = "",
    val productId: String = "",
    val reviews : List<IapReviewData> = emptyList(),
    val purchaseState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val purchasedIapExpiryDate: String = "",
    val totalActivities: Int = 0
    )
