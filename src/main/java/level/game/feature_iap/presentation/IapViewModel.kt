/*
 * Holds the state of every IAP screen in four StateFlows: description, purchase details and
 * review, starter kits, and badge. Screens send IapSectionEvents to onEvent or call the public
 * methods directly, and each load runs in viewModelScope and writes its result into the matching
 * flow. Some private fields carry values between calls: the user type for the starter list, and
 * the IAP id the review is for. The Buy click starts two collectors, BuyEventFlow and
 * PaymentFailureFlow, which are handed this view model.
 */
package level.game.feature_iap.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_iap.data.IapReviewData
import level.game.feature_iap.domain.IapUseCase
import level.game.level_core.components.LevelUserType
import level.game.level_core.data.EventHelper
import level.game.level_core.components.LevelContext
import level.game.level_core.data.PaymentProcessor
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import unnamed.toBannerState

/**
 * Holds the IAP screens' states: the starter kits list, one IAP's description and purchase, the
 * purchased IAP's details and review, and the badge an IAP gives. The IAP graph shares one instance.
 */
@HiltViewModel
class IapViewModel @Inject constructor(
    internal val iapUseCase: IapUseCase,
    private val userDataRepository: UserDataRepository,
    internal val eventHelper: EventHelper,
    private val urlShareHelper: UrlShareHelper,
) : ViewModel() {

    /**
     * internal rather than private, so code in this module, such as the purchase flows handed this
     * view model, can write to it.
     */
    internal val _iapDescriptionScreenState = MutableStateFlow(IapDescriptionScreenState())
    val iapDescriptionScreenState = _iapDescriptionScreenState.asStateFlow()

    internal val _purchasesIapScreenState = MutableStateFlow(PurchasesIapScreenState())
    val purchasesIapScreenState = _purchasesIapScreenState.asStateFlow()

    private val _starterScreenState = MutableStateFlow(StarterScreenState())
    val starterScreenState = _starterScreenState.asStateFlow()

    private val _iapBadgeState = MutableStateFlow(IapBadgeState())
    val iapBadgeState = _iapBadgeState.asStateFlow()

    /**
     * Started eagerly, so it follows the repository from creation on and holds a blank User()
     * until the first emission.
     */
    val currentUserState: StateFlow<User> = userDataRepository.data.stateIn(viewModelScope, SharingStarted.Eagerly, User())

    /**
     * Stays FREE until LoadStarterScreenData, GetPurchasedIapDetails or setIsLoading sets it;
     * getStarterIaps reads it.
     */
    private var userType = LevelUserType.FREE
    /**
     * Stays empty until getIapReviewQuestions runs; saveReview and getIapReview fall back to it.
     */
    private var reviewIapId = ""
    private var isMovingToIapDescription = false
    /**
     * Holds the collectors of the latest Buy click, so the next click can cancel them.
     */
    private var purchaseJobs = emptyList<Job>()

    fun onEvent(event: IapSectionEvents) {
        when (event) {
            is IapSectionEvents.LoadStarterScreenData -> { userType = event.userType; getStarterIaps() }
            is IapSectionEvents.GetIapBadge -> getBadge(event.iapId)
            is IapSectionEvents.LoadIapData -> setIapDescriptionData(event.iapId)
            is IapSectionEvents.GetPurchasedIapDetails -> { userType = event.userType; setPurchasedIapData(event.iapId) }
            is IapSectionEvents.OnBuyClicked -> {
                // One purchase is followed at a time: a new click replaces the previous collectors.
                purchaseJobs.forEach { it.cancel() }
                // Both collectors run in viewModelScope, so they also stop when the view model is
                // cleared.
                purchaseJobs = listOf(
                    viewModelScope.launch { BuyEventFlow(this@IapViewModel, event).collect() },
                    viewModelScope.launch { PaymentFailureFlow(this@IapViewModel).collect() },
                )
            }
            // Only the purchase state goes back to unpurchased; the loaded IAP details stay.
            IapSectionEvents.ResetPurchaseState -> resetIapScreenState()
            is IapSectionEvents.OnDateSelected -> _purchasesIapScreenState.update { it.copy(selectedDate = event.date) }
            is IapSectionEvents.OnTabToggled -> _iapDescriptionScreenState.update {
                it.copy(currentSelectedTab = event.clickedTab, selectedTabIndex = event.clickedTab)
            }
            is IapSectionEvents.OnStarClicked -> _purchasesIapScreenState.update { it.copy(reviewStars = event.index) }
            is IapSectionEvents.OnReviewChanged -> _purchasesIapScreenState.update { it.copy(writtenReview = event.review) }
            IapSectionEvents.SaveIapReview -> saveReview()
            is IapSectionEvents.ShareIAP -> viewModelScope.launch {
                // Reads the current user once at share time; a missing referral code is sent as an
                // empty string.
                urlShareHelper.shareIAPLink(event.iapId, userDataRepository.data.first().referal_code ?: "")
            }
            is IapSectionEvents.SelectPurchasedActivityCard -> _purchasesIapScreenState.update {
                // The Triple holds, in order, the activity, the series item and the category
                // index.
                it.copy(selectedActivityIndex = Triple(event.activityIndex, event.seriesItemIndex, event.categoriesIndex))
            }
            // Only the description and purchase states go back to their defaults; the starter list
            // and the badge are kept.
            IapSectionEvents.ResetStates -> {
                _iapDescriptionScreenState.value = IapDescriptionScreenState()
                _purchasesIapScreenState.value = PurchasesIapScreenState()
            }
        }
    }

    fun resetIapScreenState() = _iapDescriptionScreenState.update {
        it.copy(purchaseState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED)
    }

    /**
     * Drives the description screen's spinner; showNetworkLoader below drives the purchase details
     * state's spinner.
     */
    fun showLoader(show: Boolean) = _iapDescriptionScreenState.update { it.copy(isLoading = show) }

    fun showNetworkLoader(show: Boolean) = _purchasesIapScreenState.update { it.copy(isLoading = show) }

    /** Loads the IAP's details, and its store price once the store has listed the product. */
    fun setIapDescriptionData(iapId: String) {
        // showLoader(true) runs first, so the description screen shows its spinner while the
        // request is in flight.
        viewModelScope.launch {
            showLoader(true)
            val result = iapUseCase.getIapDataById(iapId)
            val data = result.data
            // On failure or empty data the state keeps whatever it held before, and once loading
            // is off the screen shows Retry if it held nothing.
            if (result.status == Status.SUCCESS && data != null) {
                _iapDescriptionScreenState.update {
                    it.copy(
                        iapDataResponse = data,
                        iapSeriesDetails = data.activityData,
                        productId = data.iapData.productId,
                        reviews = data.iapData.reviews,
                        totalActivities = data.activityData.sumOf { a -> a.activities?.size ?: 0 },
                    )
                }
                // The price is collected in its own coroutine, so the loaders below are turned off
                // without waiting on the price flow. The price appears whenever the store emits
                // it.
                viewModelScope.launch {
                    iapUseCase.getProductDetails(data.iapData.productId).collect { product ->
                        _iapDescriptionScreenState.update { it.copy(priceWithCurrency = product.price) }
                    }
                }
            }
            showLoader(false)
            // Also clears the purchase state's loader, which setIsLoading may have turned on.
            showNetworkLoader(false)
        }
    }

    /** Loads the user's purchase of the IAP: its activities, dates bought and expiry. */
    fun setPurchasedIapData(iapId: String) {
        viewModelScope.launch {
            val result = iapUseCase.getPurchasedIapData(iapId)
            val data = result.data?.data
            if (result.status == Status.SUCCESS && data != null) {
                _purchasesIapScreenState.update { it.copy(purchasedIapData = data, iapActivities = data.activityData) }
                // The expiry date is copied into the description state too, where the purchase
                // success page can read it.
                _iapDescriptionScreenState.update { it.copy(purchasedIapExpiryDate = data.expiredAt) }
                // Runs after both states are updated, and gets the whole response rather than only
                // its inner data.
                PurchasedActivitiesUpdate(result.data, this@IapViewModel).run()
            }
            // Loading ends whether the request worked or not.
            _purchasesIapScreenState.update { it.copy(isLoading = false) }
        }
    }

    private fun getBadge(iapId: String) {
        viewModelScope.launch {
            // Only the first badge is used. A failed call or an empty list leaves the previous
            // badge state as it was.
            val badge = iapUseCase.getIapBadge(iapId).data?.data?.firstOrNull() ?: return@launch
            _iapBadgeState.value = IapBadgeState(
                badgeTitle = badge.title, badgeDescription = badge.text, badgeId = badge.id, badgeImageUrl = badge.imageUrl,
            )
        }
    }

    /** The review screen is for [iapId]: it shows that purchase. */
    fun getIapReviewQuestions(iapId: String) {
        // The id is kept so that getIapReview and saveReview can use it later.
        reviewIapId = iapId
        setPurchasedIapData(iapId)
    }

    fun setIsLoading(isLoading: Boolean, levelContext: LevelContext) {
        // The user type is taken from the context's premium status, so the starter list loads for
        // that tier.
        userType = levelContext.userPremiumStatus.value
        _purchasesIapScreenState.update { it.copy(isLoading = isLoading) }
        _starterScreenState.update { it.copy(isLoading = isLoading) }
    }

    /** The review screen shows the IAP's reviews beside the user's own. */
    fun getIapReview() = setIapDescriptionData(reviewIapId)

    /** Saves the review the user wrote when the review screen closes with one. */
    fun getReviewData(review: IapReviewData) {
        // Stores the review the screen handed over, then saves it from that state.
        _purchasesIapScreenState.update { it.copy(reviewStars = review.rating, writtenReview = review.review) }
        saveReview()
    }

    private fun saveReview() {
        val state = _purchasesIapScreenState.value
        // Uses the loaded purchase's id first, then reviewIapId parsed as a number: "12" gives 12,
        // while "" or a non-number stops here.
        val iapId = state.purchasedIapData?.id ?: reviewIapId.toIntOrNull() ?: return
        // Zero stars means no rating was chosen, so nothing is sent.
        if (state.reviewStars == 0) return
        // The values are read before the launch, so the request sends them as they were at call
        // time.
        viewModelScope.launch { iapUseCase.saveIapReview(iapId, state.reviewStars, state.writtenReview) }
    }

    fun movingToIapDescription(moving: Boolean) {
        isMovingToIapDescription = moving
    }

    /** The starter kits: the IAP list for the user's type, grouped by category. */
    fun getStarterIaps() {
        viewModelScope.launch {
            // Uses the userType last set by an event or by setIsLoading.
            val result = iapUseCase.getIapList(userType)
            // A failed call or missing data gives an empty list rather than an error.
            val list = result.data?.data.orEmpty().map { it.toBannerState() }
            _starterScreenState.update { state ->
                state.copy(isLoading = false, iapsList = list.groupBy { it.category.orEmpty() })
            }
        }
    }
}
