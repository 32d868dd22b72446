/*
 * Holds one immutable snapshot of the gift-subscription screen: the Play Billing product details,
 * how many gifts are chosen, prices and discounts, templates, purchased coupons, history, the
 * order being viewed and coupon redemption status.
 */
package level.game.feature_gift_a_subscription.presenation.states

import com.android.billingclient.api.ProductDetails
import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.data.GiftDataResponse
import level.game.feature_gift_a_subscription.data.Template
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.data.PaymentProcessor

/**
 * The defaults are the starting state before anything loads: one gift chosen, prices 0 to 0, no
 * products, payment unpurchased, redemption Idle, and null history and order details until they
 * arrive. Being a data class, it is changed by copy().
 */
data class GiftASubscriptionState(
    val areProductMappedIntoState: Boolean = false,
    val tempHeaderText: String = "",
    val tempBodyText: String = "",
    val selectedAmountOfGifts: Int = 1,
    val currency: String = "",
    val currentPairOfPrices: Pair<Int, Int> = 0 to 0,
    val customizedMessage: String = "Wishing you happiness and prosperity now and always.\u2728",
    val discounts: List<Int> = emptyList(),
    val selectedTemplateUrl: String = "",
    val giftListOpened: Boolean = false,
    val products: Set<ProductDetails> = emptySet(),
    val currentPaymentState: PaymentProcessor.ProductState =
        PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val giftTemplates : List<Template> = emptyList(),
    val purchasedGifts: List<Coupon> = emptyList(),
    val giftsHistoryList: GiftHistoryResponse ?= null,
    val currentDetailedOrder: GiftDataResponse? = null,
    val writtenCouponCode: String = "",
    val couponRedemptionState: GiftRedeemScreenStates = GiftRedeemScreenStates.Idle,
    val premiumMembershipTill: String = "",
    val offerPercent : Int = 0
)
