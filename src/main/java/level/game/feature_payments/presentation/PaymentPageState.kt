/*
 * Holds, as one immutable value, what the payment screen shows: the in-app and subscription
 * product IDs to query, the details fetched for them, the chosen plan, testimonials, FAQs,
 * purchase status and layout flags. As a data class, it changes by copying with new field values.
 */
package level.game.feature_payments.presentation

import com.android.billingclient.api.ProductDetails
import level.game.feature_payments.data.PaymentFAQsResponse
import level.game.feature_payments.data.PaymentPageVariantObject
import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.feature_payments.domain.ProductCardDetails
import level.game.level_core.data.PaymentProcessor

/**
 * Defaults are the state before any fetch: both fetched flags are false, the detail maps and lists
 * are empty, and the preselected plan "level.game.annual" is also listed in subProductIds.
 */
data class PaymentPageState(
    val areInAppProductsFetched: Boolean = false,
    val areSubProductsFetched: Boolean = false,
    val inAppProductIds: List<String> = listOf("level.game.monthly_onetime","level.game.premium"),
    val subProductIds: List<String> = listOf("level.game.annual","level.game.halfyear","level.game.monthly"),
    val subsProductDetails: Map<String, ProductCardDetails> = mapOf(),
    val inAppProductDetails: Map<String, ProductDetails> = mapOf(),
    val productCardDetails: List<ProductCardDetails> = listOf(),
    val selectedProductId : String = "level.game.annual",
    val testimonials : List<PaymentVoiceOfLevelItems> = listOf(),
    val faqs: PaymentFAQsResponse? = null,
    val currentPaymentState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val validTill : String = "",
    val jwtForFailedPaymentWebView: String = "",
    val updatePaymentDate: String = "",
    val isRecommendedPlanVisible: Boolean = false,
    val areAllPlansVisible: Boolean = false,
    val dynamicUiList: PaymentPageVariantObject? = null,
    val facebookCourseId: String  = "",
    val totalPremiumPurchases: Int = 0,
    val offerMatched: Boolean = false,
)
