/*
 * Runs a free-trial subscription screen. It tracks the signed-in user from the repository and
 * keeps one FreeTrialState flow that the screen observes, changing it in response to
 * FreeTrialEvents. LoadData looks up the offer product and id, sets an expiry date seven days out,
 * and derives a per-day price and a matching subscription offer from the yearly plan details.
 * OnBuyClicked reads productId and offerId from the state at that moment, then runs three
 * concurrent collectors for the billing flow, new purchases and payment failures, each writing
 * currentPaymentState or logging payment events.
 */
package level.game.feature_free_trial.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_free_trial.data.PurchaseHandler
import level.game.feature_free_trial.presentation.states.FreeTrialEvents
import level.game.feature_free_trial.presentation.states.FreeTrialState
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.getPriceInINR

@HiltViewModel
class FreeTrialViewModel @Inject constructor(
    private val purchaseHandler: PurchaseHandler,
    private val userDataRepository: UserDataRepository,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext
) : ViewModel() {

    /**
     * Holds a default User until the repository emits; OnBuyClicked reads its uuid and passes an
     * empty string when it is null.
     */
    val currentUser = MutableStateFlow(User())

    init {
        // Collects for the ViewModel's lifetime; if getData() returns null the safe call skips
        // collection and currentUser keeps its default.
        viewModelScope.launch {
            userDataRepository.getData()?.collect {
                currentUser.update { _ ->
                    it
                }
            }
        }
    }


    /**
     * Only this class writes the mutable flow; the screen sees it through the read-only
     * freeTrialState.
     */
    private val _freeTrialState = MutableStateFlow(FreeTrialState())
    val freeTrialState: StateFlow<FreeTrialState> = _freeTrialState.asStateFlow()


    fun onEvent(event: FreeTrialEvents) {

        when (event) {

            is FreeTrialEvents.LoadData -> {

                viewModelScope.launch {
                    // Yields a product id and offer id pair; when it is null the state keeps
                    // whatever productId and offerId it already held.
                    val offerProductId = purchaseHandler.getOfferProductAndId()
                    offerProductId?.let {
                        _freeTrialState.update {
                            it.copy(
                                productId = offerProductId.first,
                                offerId = offerProductId.second
                            )
                        }
                    }

                    // Queries with the productId the state holds at this moment, so it depends on
                    // the update just above having run.
                    purchaseHandler.getYearlyPlanDetails(_freeTrialState.value.productId)
                        .collect {
                            // Uses the first pricing phase of the last offer and turns micros into
                            // whole units by integer division, so 1,499,990,000 micros becomes
                            // 1499 and the fraction is dropped. A null anywhere in the chain gives
                            // 0.
                            val yearlyPriceMicros =
                                it.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.get(
                                    0
                                )
                                    ?.priceAmountMicros
                                    ?.div(1_000_000)?.toInt() ?: 0

                            // Currency prefix of the formatted price (everything before the first digit)
                            val yearlyPrice =
                                it.subscriptionOfferDetails?.last()?.pricingPhases?.pricingPhaseList?.get(
                                    0
                                )
                                    ?.formattedPrice?.let { price ->
                                        val index = price.indexOfFirst { char -> char.isDigit() }
                                        // A price with no digits is used whole as the prefix;
                                        // "₹1,499.00" gives "₹".
                                        if (index >= 0) price.substring(0, index) else price
                                    } ?: ""



                            // Picks the offer whose id equals the state's offerId and falls back
                            // to the last offer. It is null when the product has no offer details.
                            val productDetails = it.subscriptionOfferDetails?.let { subscriptions ->
                                subscriptions.find { offer ->
                                    offer.offerId == _freeTrialState.value.offerId
                                } ?: subscriptions.last()
                            }

                            // Integer division again: 1499 / 365 gives 4, losing the remainder.
                            val dailyPriceMicros = yearlyPriceMicros / 365

                            // String concatenation of prefix and number, so "₹" and 4 give "₹4".
                            // With no offer data this is "" + 0, which gives "0".
                            val dailyPrice = yearlyPrice + dailyPriceMicros
                            // Every emission of the yearly-plan flow overwrites both fields with
                            // the latest values.
                            _freeTrialState.update {
                                it.copy(
                                    perDayPrice = dailyPrice,
                                    productDetails = productDetails
                                )
                            }
                        }

                }

                // Takes today's date from the system clock in the default time zone.
                val currentDate = LocalDate.now()

                // Formats the full month name and day in the default locale, seven days ahead of
                // today.
                val freeTrialExpiryDate =
                    currentDate.plusDays(7).format(DateTimeFormatter.ofPattern("MMMM d"))

                // This assigns a fresh state, so every field except freeTrialEndData goes back to
                // its default. That includes any productId or offerId already set by the coroutine
                // above.
                _freeTrialState.value = FreeTrialState(freeTrialEndData = freeTrialExpiryDate)

            }

            is FreeTrialEvents.GetFreeTrialExpiryDate -> {
                val currentDate = LocalDate.now()

                // Same seven-day offset, written as a four-digit year, two-digit month and
                // two-digit day separated by slashes.
                val formattedDate =
                    currentDate.plusDays(7).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))

                // This also assigns a fresh state, so only updatedFreeTrialDate is kept and all other fields
                // reset.
                _freeTrialState.value = FreeTrialState(updatedFreeTrialDate = formattedDate)

            }

            is FreeTrialEvents.OnBuyClicked -> {
                // A parent coroutine whose three children collect at the same time. Each click
                // starts a new set and does not cancel the collectors left from earlier clicks.
                viewModelScope.launch {

                    launch {
                        // productId, offerId and uuid are read once, when the flow is created, and
                        // are not re-read on later state changes.
                        purchaseHandler.launchBillingFlow(
                            _freeTrialState.value.productId,
                            event.activity,
                            currentUser.value.uuid ?: "",
                            _freeTrialState.value.offerId
                        ).collect { productState ->
                            // A purchase the store reports pending leads to the pending screen.
                            if (productState == PaymentProcessor.ProductState.PRODUCT_STATE_PENDING) {
                                // Only the pending state is written here; every other state this
                                // flow emits is ignored.
                                _freeTrialState.update { it.copy(currentPaymentState = productState) }
                            }
                        }
                    }


                    launch {
                        purchaseHandler.getNewPurchaseDetails(_freeTrialState.value.productId)
                            .collect { productDetails ->

                                if (productDetails != null) {

                                    // Tags the user's profile with the free-trial plan before the
                                    // state moves to purchased.
                                    eventHelper.updateUserDetails(
                                        mapOf(
                                            "User Premium Plan" to "FREE_TRIAL_SUBSCRIBED"
                                        )
                                    )
                                    // The purchased-and-acknowledged state is set for every
                                    // non-null emission, whatever it contains.
                                    _freeTrialState.update {
                                        it.copy(currentPaymentState = PaymentProcessor.ProductState.PRODUCT_STATE_PURCHASED_AND_ACKNOWLEDGED)
                                    }

                                    // Uses the offer chosen during LoadData. Each run of a
                                    // non-digit prefix, its digits and an optional decimal part
                                    // collapses to just the digits, so "₹1,499.00" matches "₹1"
                                    // then ",499.00" and becomes "1499". Null when the offer
                                    // details or the formatted price are missing.
                                    val androidPrice = _freeTrialState.value.productDetails
                                        ?.pricingPhases
                                        ?.pricingPhaseList
                                        ?.get(0)
                                        ?.formattedPrice
                                        ?.replace(Regex("[^\\d]+(\\d+)(\\.\\d+)?"), "$1")

                                    // An empty code is passed on when the offer details are
                                    // missing.
                                    val priceCurrencyCode = _freeTrialState.value.productDetails
                                        ?.pricingPhases
                                        ?.pricingPhaseList
                                        ?.get(0)
                                        ?.priceCurrencyCode ?: ""

                                    // The callback gets a conversion factor or null. The INR
                                    // amount is that factor times the parsed price, so 1.0 and
                                    // "1499" give 1499.0. A price that will not parse counts as
                                    // 0.0.
                                    getPriceInINR(priceCurrencyCode) { priceInINR ->

                                        var priceInINRDouble: Double? = null

                                        if (priceInINR != null) {

                                            priceInINRDouble =
                                                priceInINR * (androidPrice?.toDoubleOrNull() ?: 0.0)
                                        }

                                        // Logs success with the raw formatted price, the stripped
                                        // amount, and 0.0 for INR when no factor came back.
                                        eventHelper.paymentEvent(
                                            type = _freeTrialState.value.productId,
                                            priceWithSymbol = _freeTrialState.value.productDetails
                                                ?.pricingPhases?.pricingPhaseList?.get(
                                                    0
                                                )?.formattedPrice ?: "",
                                            amount = androidPrice ?: "",
                                            currency = _freeTrialState.value.productDetails?.pricingPhases?.pricingPhaseList?.get(
                                                0
                                            )?.priceCurrencyCode
                                                ?: "",
                                            status = EventHelper.PaymentStatus.Success,
                                            imFrom = "Subscribe Trial Page",
                                            priceInINR = priceInINRDouble ?: 0.0
                                        )
                                        // The item id is a fixed string, independent of the
                                        // productId in state.
                                        eventHelper.logFacebookPurchaseEventParameterized(
                                            amount = androidPrice ?: "",
                                            currency = _freeTrialState.value.productDetails?.pricingPhases?.pricingPhaseList?.get(
                                                0
                                            )?.priceCurrencyCode
                                                ?: "",
                                            itemID = "level.game.annual",
                                            params = mapOf(
                                                "Payment Source" to "Subscribe Trial Page"
                                            )
                                        )


                                    }
                                    // Runs for each non-null purchase emission, after
                                    // getPriceInINR has been called.
                                    event.callAppActivity.invoke()
                                }
                            }
                    }


                    launch {
                        // Only true values act; false emissions pass through untouched.
                        purchaseHandler.hasPaymentFailed().collect { paymentFailed ->

                            if (paymentFailed) {
                                // A failure always logs an amount of "0" and 0.0 INR, with the
                                // price and currency taken from the chosen offer.
                                eventHelper.paymentEvent(
                                    type = _freeTrialState.value.productId,
                                    priceWithSymbol = _freeTrialState.value.productDetails?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.formattedPrice ?: "",
                                    amount = "0",
                                    currency = _freeTrialState.value.productDetails?.pricingPhases?.pricingPhaseList?.get(
                                        0
                                    )?.priceCurrencyCode
                                        ?: "",
                                    status = EventHelper.PaymentStatus.Failed,
                                    imFrom = "Subscribe Trial Page",
                                    priceInINR = 0.0
                                )

                                // Moves the screen to the failed state. A later emission from
                                // another collector can overwrite it.
                                _freeTrialState.update {
                                    it.copy(currentPaymentState = PaymentProcessor.ProductState.PAYMENT_FAILED)
                                }
                            }

                        }
                    }

                }
            }
        }
    }
}
