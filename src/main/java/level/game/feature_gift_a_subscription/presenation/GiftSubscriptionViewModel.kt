/*
 * Holds the whole gift flow's state in one StateFlow and changes it through onEvent, which all
 * screens of the navigation graph call on one shared instance. Simple events copy input into the
 * state. Network events build a JWT from current state values and call GiftRepo in viewModelScope,
 * and they write back only when data came back. Purchases go through PaymentProcessor: buy starts
 * watchers and the store's billing flow, and saveGiftData records the completed purchase, setting
 * the order, its coupons and the payment state that moves the template screen on.
 */
package level.game.feature_gift_a_subscription.presenation

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.Purchase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_gift_a_subscription.domain.GiftRepo
import level.game.feature_gift_a_subscription.domain.getAmountFromQuantityPurchased
import level.game.feature_gift_a_subscription.domain.getPlanTypeFromProductId
import level.game.feature_gift_a_subscription.domain.toCoupon
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents
import level.game.level_core.data.EventHelper
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.UserDataRepository
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status

/**
 * Gift a subscription (J47): buy gift codes through the store, pick and edit the card that carries
 * them, list the gifts bought, and redeem a code someone gave.
 */
@HiltViewModel
class GiftSubscriptionViewModel @Inject constructor(
    val paymentProcessor: PaymentProcessor,
    private val giftRepo: GiftRepo,
    private val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    private val urlShareHelper: UrlShareHelper,
    private val eventHelper: EventHelper,
) : ViewModel() {
    /**
     * Not private: the helper classes given this ViewModel can reach the mutable state, and
     * screens should read screenState.
     */
    val _screenState = MutableStateFlow(GiftASubscriptionState())
    val screenState = _screenState.asStateFlow()

    /**
     * The claims map becomes the token's payload; the default empty map serves requests that carry
     * no values.
     */
    private suspend fun jwt(claims: Map<String, Any?> = emptyMap()) = jwtBuilder.createJwt(claims)

    fun onEvent(event: GiftSubscriptionEvents) {
        when (event) {
            is GiftSubscriptionEvents.OnGiftCardsVisibilityToggled -> _screenState.update { it.copy(giftListOpened = event.isOpen) }
            // After the loader runs, the current amount is sent again, so the price pair is
            // computed even if the amount never changed.
            GiftSubscriptionEvents.LoadProducts -> GiftProductsLoader(this).run().also { onEvent(GiftSubscriptionEvents.OnGiftAmountChanged(screenState.value.selectedAmountOfGifts)) }
            is GiftSubscriptionEvents.OnBuyClicked -> buy(event)
            is GiftSubscriptionEvents.LoadOrderDetailsData -> loadOrder(event.orderDetails.orderId)
            is GiftSubscriptionEvents.OnCouponCodeChanged -> _screenState.update { it.copy(writtenCouponCode = event.couponCode) }
            is GiftSubscriptionEvents.LoadEditTemplate -> _screenState.update {
                // Only the image and message are copied; the temporary header and body texts keep
                // their old values.
                it.copy(selectedTemplateUrl = event.imageUrl, customizedMessage = event.customMessage)
            }
            is GiftSubscriptionEvents.SaveTemplateChanges -> viewModelScope.launch {
                // The claims come from the current state, not from the event, so the edited card
                // is what the template screen has selected at that moment.
                val state = screenState.value
                val claims = mapOf("order_id" to event.orderId, "image_url" to state.selectedTemplateUrl, "custom_message" to state.customizedMessage)
                // Any status other than SUCCESS, including a handled error, calls onFailure.
                if (giftRepo.editTemplate(jwt(claims)).status == Status.SUCCESS) event.onSuccess() else event.onFailure()
            }
            is GiftSubscriptionEvents.OnGiftCardShared -> viewModelScope.launch {
                // Reads the stored user's current value once; a null referral code becomes an
                // empty string.
                val code = userDataRepository.data.first().referal_code.orEmpty()
                urlShareHelper.shareTextWithBitmap(event.textToShare, event.context, urlShareHelper.createBitmapFromPicture(event.picture), "Gift Subscription", code)
            }
            is GiftSubscriptionEvents.OnGiftAmountChanged -> _screenState.update {
                // The pair is (one gift's amount times the count, the amount for the whole count);
                // for 5 it is getAmountFromQuantityPurchased(1) * 5 and
                // getAmountFromQuantityPurchased(5). The main screen shows the second.
                it.copy(selectedAmountOfGifts = event.amount, currentPairOfPrices = getAmountFromQuantityPurchased(1) * event.amount to getAmountFromQuantityPurchased(event.amount))
            }
            is GiftSubscriptionEvents.OnCustomizedMessageChanged -> _screenState.update { it.copy(customizedMessage = event.message) }
            is GiftSubscriptionEvents.OnTemplateSelected -> _screenState.update { state ->
                val template = state.giftTemplates.firstOrNull { it.imageUrl == event.templateUrl }
                // When no template has that URL, the URL is still selected and the header and body
                // become empty.
                state.copy(selectedTemplateUrl = event.templateUrl, tempHeaderText = template?.headerText.orEmpty(), tempBodyText = template?.bodyText.orEmpty())
            }
            is GiftSubscriptionEvents.LoadTemplates -> viewModelScope.launch {
                val result = giftRepo.getTemplates(jwt())
                // With no data, the state is left as it was.
                val response = result.data ?: return@launch
                _screenState.update { state ->
                    val first = response.data.templates.firstOrNull()
                    // ifEmpty fills the selection from the first template only when nothing is
                    // chosen yet, so a card loaded for editing, or picked earlier, survives a
                    // reload.
                    state.copy(
                        giftTemplates = response.data.templates, discounts = response.discounts,
                        selectedTemplateUrl = state.selectedTemplateUrl.ifEmpty { first?.imageUrl.orEmpty() },
                        tempHeaderText = state.tempHeaderText.ifEmpty { first?.headerText.orEmpty() },
                        tempBodyText = state.tempBodyText.ifEmpty { first?.bodyText.orEmpty() },
                    )
                }
            }
            // Changes only the screen state; PaymentProcessor is not touched.
            GiftSubscriptionEvents.ResetPaymentState -> _screenState.update { it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED) }
            // Clears the failure in PaymentProcessor too, then returns the screen to unpurchased
            // so the failure dialog closes.
            GiftSubscriptionEvents.ResetFailedPaymentState -> {
                paymentProcessor.resetFailedPaymentState()
                _screenState.update { it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED) }
            }
            is GiftSubscriptionEvents.OnCouponCodeRedeemClicked -> redeem()
            // Sent when the user types after a refusal, so the error text goes away.
            GiftSubscriptionEvents.IdleCouponState -> _screenState.update { it.copy(couponRedemptionState = GiftRedeemScreenStates.Idle) }
            is GiftSubscriptionEvents.LoadPurchasedGifts -> viewModelScope.launch {
                // A fetch that gives no data keeps the previous history.
                giftRepo.getHistory(jwt()).data?.let { history -> _screenState.update { it.copy(giftsHistoryList = history) } }
            }
            GiftSubscriptionEvents.ResetState -> _screenState.update {
                // Starts from a fresh default state but keeps products and templates, so they need
                // not be fetched again; amount, message, order, coupons and redemption all go back
                // to their defaults.
                GiftASubscriptionState(products = it.products, areProductMappedIntoState = it.areProductMappedIntoState, giftTemplates = it.giftTemplates, discounts = it.discounts)
            }
        }
    }

    /**
     * Only 1, 5 and 10 have gift products of their own; any other amount maps to the last product
     * id.
     */
    private fun productFor(amount: Int) = when (amount) {
        1 -> "level.game.gift_six_months_qty1"
        5 -> "level.game.gift_six_months_qty5"
        10 -> "level.game.gift_six_months_qty10"
        else -> "level.game.monthly_onetime"
    }

    /** Starts the store's purchase; its state and failure are watched until the purchase is saved or fails. */
    private fun buy(event: GiftSubscriptionEvents.OnBuyClicked) {
        // The product is chosen from the amount at click time; changing it later does not change
        // this purchase.
        val productId = productFor(screenState.value.selectedAmountOfGifts)
        eventHelper.buttonClickedEvent("Buy Gift", "Gift Subscription")
        // The state collector and the failure observer are started before the billing flow is
        // launched, so its state changes are seen.
        viewModelScope.launch { GiftProductStateCollector(this@GiftSubscriptionViewModel, productId, event).run() }
        GiftPaymentFailureObserver(this, productId).run()
        viewModelScope.launch {
            // The user's uuid, or an empty string, is passed with the purchase.
            paymentProcessor.launchBillingFlow(event.activity, productId, userDataRepository.data.first().uuid.orEmpty())
        }
    }

    fun getProductDetailsFromFlowToList(productId: String) {
        viewModelScope.launch {
            // Each emission is appended to products, not replacing the list; a null flow from
            // getProductDetails leaves the state unchanged. Currency comes from the one-time
            // offer, or is empty without one.
            paymentProcessor.getProductDetails(productId)?.collect { details ->
                _screenState.update { it.copy(products = it.products + details, areProductMappedIntoState = true, currency = details.oneTimePurchaseOfferDetails?.priceCurrencyCode.orEmpty()) }
            }
        }
    }

    /** Saves a completed purchase with the chosen card; the backend makes the order's gift codes. */
    fun saveGiftData(productId: String, purchase: Purchase, activity: Activity, state: PaymentProcessor.ProductState) {
        viewModelScope.launch {
            // A snapshot of the state at launch: the card, message and texts chosen at this moment
            // go with the order.
            val screen = screenState.value
            val claims = mapOf(
                "order_id" to purchase.orderId, "purchase_token" to purchase.purchaseToken, "product_id" to productId,
                "plan_type" to getPlanTypeFromProductId(productId), "custom_message" to screen.customizedMessage,
                "image_url" to screen.selectedTemplateUrl, "header_text" to screen.tempHeaderText, "body_text" to screen.tempBodyText,
            )
            val order = giftRepo.saveGift(jwt(claims)).data
            _screenState.update {
                // A failed save shows the payment-failed dialog even though the store purchase
                // itself completed.
                if (order == null) it.copy(currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED)
                else it.copy(currentDetailedOrder = order, purchasedGifts = order.data.map { gift -> gift.toCoupon() }, currentPaymentState = state)
            }
            // The processor's flows for this product are reset only after a successful save.
            if (order != null) paymentProcessor.resetTheFlows(productId)
        }
    }

    private fun loadOrder(orderId: String) {
        viewModelScope.launch {
            // The order id goes as a claim; without data nothing changes.
            val order = giftRepo.getOrderDetails(jwt(mapOf("order_id" to orderId))).data ?: return@launch
            _screenState.update { it.copy(currentDetailedOrder = order, purchasedGifts = order.data.map { gift -> gift.toCoupon() }) }
        }
    }

    private fun redeem() {
        viewModelScope.launch {
            // Surrounding spaces are trimmed from the typed code before it is sent.
            val result = giftRepo.redeem(jwt(mapOf("coupon_code" to screenState.value.writtenCouponCode.trim())))
            val redemption = result.data
            _screenState.update {
                // Success needs both a SUCCESS status and a body; anything else shows the refusal.
                if (result.status == Status.SUCCESS && redemption != null) {
                    it.copy(couponRedemptionState = GiftRedeemScreenStates.Successful, premiumMembershipTill = redemption.premiumTill.orEmpty())
                } else {
                    it.copy(couponRedemptionState = GiftRedeemScreenStates.UnSuccessful)
                }
            }
            // The stored user's premium_till is written whenever data came back.
            if (redemption != null) {
                val user = userDataRepository.data.first()
                userDataRepository.updateData(user.copy(premium_till = redemption.premiumTill))
            }
        }
    }
}
