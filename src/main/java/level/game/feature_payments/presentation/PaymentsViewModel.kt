/*
 * Holds the state for the payment and upsell screens. Raw updates go into two private mutable
 * flows, and paymentPageState merges one of them with the processor's two query-completion flags
 * into a single StateFlow, shared while it is observed and kept for five seconds after the last
 * collector leaves. Startup reads a stored preference and the user record, then requests
 * subscription details with a JWT built from an empty claim map. UI actions arrive through
 * onEvent, which either updates state directly or launches coroutines in viewModelScope for
 * network and billing work. onResume refreshes purchases, but only once the view model is
 * registered as a lifecycle observer.
 */
package level.game.feature_payments.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_payments.data.LevelPaymentRepository
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.SubsDetail
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.networking.Status

@HiltViewModel
class PaymentsViewModel @Inject constructor(
    internal val paymentProcessor: PaymentProcessor,
    internal val jwtBuilder: JwtBuilder,
    internal val levelPaymentRepository: LevelPaymentRepository,
    internal val userDataRepository: UserDataRepository,
    savedStateHandle: SavedStateHandle,
    internal val preferencesManager: DataPreferencesManager,
    private val levelContext: LevelContext
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Starts as a default User and is set in init to the first value the user repository emits.
     */
    val currentUserData = MutableStateFlow(User())

    /**
     * Internal, so it is writable across the module; observers read it through paymentPageState,
     * which adds the two fetch flags from the processor.
     */
    internal val _paymentPageState: MutableStateFlow<PaymentPageState> =
        MutableStateFlow(PaymentPageState())

    private val _upsellPageState: MutableStateFlow<UpsellPageState> =
        MutableStateFlow(UpsellPageState())
    val upsellPageState: StateFlow<UpsellPageState> = _upsellPageState.asStateFlow()

    /**
     * Stays null until init gets a successful subscription response with at least one entry; only
     * the first entry is kept.
     */
    val usersSubscriptionDetails: MutableStateFlow<SubsDetail?> = MutableStateFlow(null)

    /**
     * Recomputed whenever either processor flag or either page state emits; upsellState is not
     * used in the result, so an upsell change only re-runs the load check below.
     */
    val paymentPageState: StateFlow<PaymentPageState> = combine(
        paymentProcessor.inAppPaymentsQueryingCompleted,
        paymentProcessor.subsPaymentsQueryingCompleted,
        _paymentPageState,
        _upsellPageState
    ) { inAppReady, subReady, paymentState, upsellState ->

        if (inAppReady && subReady) {
            // Fires both load events once both queries are complete and no details are held; every
            // emission that still finds both lists empty fires them again, until the asynchronous
            // loads fill a list.
            if (paymentState.inAppProductDetails.isEmpty() && paymentState.productCardDetails.isEmpty()) {
                onEvent(PaymentPageEvents.LoadInAppProductDetails)
                onEvent(PaymentPageEvents.LoadSubsProductsDetails)
            }
        }

        // Copies every field from the private state except the two fetch flags; a field added to
        // PaymentPageState must also be copied here, or observers only ever see its default.
        PaymentPageState(
            areInAppProductsFetched = inAppReady,
            areSubProductsFetched = subReady,

            inAppProductIds = paymentState.inAppProductIds,
            subProductIds = paymentState.subProductIds,
            subsProductDetails = paymentState.subsProductDetails,
            inAppProductDetails = paymentState.inAppProductDetails,
            productCardDetails = paymentState.productCardDetails,
            selectedProductId = paymentState.selectedProductId,

            testimonials = paymentState.testimonials,
            faqs = paymentState.faqs,
            currentPaymentState = paymentState.currentPaymentState,
            validTill = paymentState.validTill,

            jwtForFailedPaymentWebView = paymentState.jwtForFailedPaymentWebView,
            updatePaymentDate = paymentState.updatePaymentDate,
            isRecommendedPlanVisible = paymentState.isRecommendedPlanVisible,
            areAllPlansVisible = paymentState.areAllPlansVisible,
            dynamicUiList = paymentState.dynamicUiList,
            facebookCourseId = paymentState.facebookCourseId,
            totalPremiumPurchases = paymentState.totalPremiumPurchases
        )

    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = PaymentPageState()
    )

    init {
        // Seeds the course parameter from preferences synchronously, before any coroutine runs.
        _paymentPageState.update {
            it.copy(
                facebookCourseId = preferencesManager.courseAdParam
            )
        }
        viewModelScope.launch {
            // Takes only the first emission, so later changes to the stored user reach neither
            // currentUserData nor validTill.
            val userData = userDataRepository.getData().first()
            currentUserData.update { userData }
            // The token carries no extra claims and is used only for the subscription request
            // below.
            val userEncodedToken = jwtBuilder.createJwt(mapOf())

            // validTill keeps its default when premium_till is null.
            userData.premium_till?.let { date ->
                _paymentPageState.update { it.copy(validTill = date) }
            }

            val result = levelPaymentRepository.getSubscriptionDetails(userEncodedToken)
            when (result.status) {
                Status.SUCCESS -> {
                    // A SUCCESS result is expected to hold data, and the !! throws if it does not;
                    // an empty list leaves usersSubscriptionDetails null.
                    val subscriptionsDetail = result.data!!
                    if (subscriptionsDetail.data.isNotEmpty()) {
                        usersSubscriptionDetails.update {
                            subscriptionsDetail.data[0]
                        }
                    }
                }

                // Error and loading results leave all state unchanged.
                Status.ERROR -> {

                }

                Status.LOADING -> {

                }
            }
        }
    }

    /**
     * The suspend refresh runs in viewModelScope, and super is called without waiting for it to
     * finish.
     */
    override fun onResume(owner: LifecycleOwner) {
        viewModelScope.launch {
            paymentProcessor.refreshPurchases()
        }
        super.onResume(owner)
    }

    /**
     * The synchronous cases update state in place; the others launch coroutines and return at
     * once, so a caller cannot wait for their results.
     */
    fun onEvent(event: PaymentPageEvents) {
        when (event) {
            PaymentPageEvents.ToggleAllPlansVisibility -> {
                // Flips the flag, so two calls restore the original value.
                _paymentPageState.update { it.copy(areAllPlansVisible = !it.areAllPlansVisible) }
            }


            // The two loaders run as sibling child coroutines, concurrently and in no fixed order.
            PaymentPageEvents.LoadUiData -> {
                viewModelScope.launch {
                    launch { loadPaymentPageVariant() }
                    launch { loadTotalPremiumPurchases() }
                }
            }

            PaymentPageEvents.LoadFAQs -> {
                viewModelScope.launch {
                    // onEventThree runs in its own child coroutine, in parallel with the FAQ
                    // request.
                    launch { onEventThree() }

                    // Both the FAQ and testimonial requests send a JWT whose only claim is
                    // platform_type set to the string "1".
                    val jwt = jwtBuilder.createJwt(mapOf("platform_type" to "1"))
                    val response = levelPaymentRepository.getFaq(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            // The same FAQ list is written to both page states.
                            _paymentPageState.update { it.copy(faqs = response.data!!) }
                            _upsellPageState.update { it.copy(faqs = response.data!!) }
                        }

                        Status.ERROR -> {}
                        Status.LOADING -> {}
                    }
                }
            }

            PaymentPageEvents.LoadTestimonials -> {
                viewModelScope.launch {
                    val jwt = jwtBuilder.createJwt(mapOf("platform_type" to "1"))
                    val response = levelPaymentRepository.getTestimonials(jwt)
                    when (response.status) {
                        Status.SUCCESS -> {
                            _paymentPageState.update {
                                it.copy(testimonials = response.data!!)
                            }
                        }

                        Status.ERROR -> {}
                        Status.LOADING -> {}
                    }
                }
            }


            PaymentPageEvents.LoadSubsProductsDetails -> {
                viewModelScope.launch {
                    // check if user is premium
                    // if user is premium use its offer token to fetch product details else fetch new ones

                    val newOfferAndProdId = if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
                        // A premium user reuses the stored upsell pair as it is, even when it is
                        // empty.
                        _upsellPageState.value.upsellProductDetails
                    } else {
                        // For other users a stored pair with a non-empty product ID is used;
                        // otherwise the repository supplies the pair.
                        if (_upsellPageState.value.upsellProductDetails.first.isNotEmpty()) _upsellPageState.value.upsellProductDetails
                        else levelPaymentRepository.getOfferTokenForNewUser()
                    }

                    // Awaiting straight after async makes the fetch sequential, so the card list
                    // read next is whatever the state holds once that call returns.
                    val productDetailsJob = async {
                        fetchProductDetailsForOffer(offerIdAndProdId = newOfferAndProdId)
                    }
                    productDetailsJob.await()

                    val productCards = _paymentPageState.value.productCardDetails
                    // Cards are re-sorted and a selection is forced only when at least one card
                    // has a positive offerDiscount.
                    val hasDiscount = productCards.any { it.offerDiscount > 0 }

                    if (hasDiscount) {
                        // the product card tagged in the dynamic UI is preselected, annual otherwise
                        val dynTagItem= _paymentPageState.value.dynamicUiList?.productCardTitles?.values?.firstOrNull { it.tag.isNotEmpty() }?.productId ?: "level.game.annual"
                        // Example: cards with real prices 999, 299 and 499 become 299, 499 and
                        // 999; if no dynamic UI title has a non-empty tag, level.game.annual is
                        // selected.
                        _paymentPageState.update {
                            it.copy(
                                productCardDetails = this@PaymentsViewModel._paymentPageState.value.productCardDetails
                                    .sortedBy { card -> card.realPrice },
                                selectedProductId =  dynTagItem
                            )
                        }


                    }
                    // The annual card becomes the upsell recommendation only when its discount and
                    // real prices are both non-zero. In that case every other card becomes
                    // otherPlans and the upsell pair is overwritten with a fixed annual pair; with
                    // no such card the upsell state is left untouched.
                    _paymentPageState.value.productCardDetails.firstOrNull {
                        it.productId == "level.game.annual" && it.discountPrice != 0 && it.realPrice != 0
                    }?.let { aDetail ->
                        _upsellPageState.update {
                            it.copy(
                                upsellProductDetails = Pair(
                                    "level.game.annual",
                                    "offer-33"
                                ),
                                recommendedPlan = aDetail,
                                otherPlans = _paymentPageState.value.productCardDetails
                                    .filter { it.productId != "level.game.annual" }
                            )
                        }
                    }
                }
            }


            // Reads inAppProductIds as the state holds them at launch; with an empty list nothing
            // is fetched.
            PaymentPageEvents.LoadInAppProductDetails -> {
                viewModelScope.launch {
                    // Each ID starts its own fetch, with an empty offerId. This coroutine ends
                    // before those fetches finish.
                    _paymentPageState.value.inAppProductIds.forEach { inAppPID ->
                        getProductDetailsByProductIds("", "inapp", "", inAppPID)
                    }
                }
            }


            is PaymentPageEvents.OnProductSelected -> {
                // Stores the ID as given; a later discount sort in LoadSubsProductsDetails can
                // replace it.
                _paymentPageState.update { it.copy(selectedProductId = event.productId) }
            }

            is PaymentPageEvents.SetUpsellData -> {
                // The update runs only once the launched coroutine is dispatched, so a
                // LoadSubsProductsDetails sent straight after may still read the old pair.
                viewModelScope.launch {
                    _upsellPageState.update {
                        it.copy(
                            upsellProductDetails = Pair(
                                event.productId,
                                event.offerId
                            )
                        )
                    }
                }
            }

            is PaymentPageEvents.OnBuyClicked -> {

                viewModelScope.launch {
                   // Hands the event and this view model to buyClickedFlow inside viewModelScope.
                   buyClickedFlow(event, this@PaymentsViewModel)
                }

            }
        }
    }

    /**
     * Starts one fetch per call and returns no handle, so the caller cannot tell when the details
     * arrive; the arguments are passed on to fetchProductDetails by name.
     */
    internal fun getProductDetailsByProductIds(
        recommendedPlanProdId: String,
        productType: String,
        offerId: String,
        productId: String
    ) {
        viewModelScope.launch {
            fetchProductDetails(
                productType = productType,
                productId = productId,
                offerId = offerId,
                recommendedPlanProdId = recommendedPlanProdId
            )
        }
    }
}
