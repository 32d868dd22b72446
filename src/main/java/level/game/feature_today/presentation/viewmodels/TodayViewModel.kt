/*
 * loadData first copies the stored flags from DataPreferencesManager into the state in one update.
 * It then starts one child coroutine per part of the feed under viewModelScope. Each part writes
 * only its own fields through update, so parts land in whatever order their requests finish, and a
 * request without data leaves its fields as they were. The user flow is collected from init
 * onward, and the remaining methods are small handlers that write a preference, the state, or
 * both.
 */
package level.game.feature_today.presentation.viewmodels

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_today.data.TodayRepository
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.EventHelper
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.RevenueMapper
import level.game.level_core.data.UserDataRepository
import level.game.level_core.domain.User
import level.game.level_core.extensions.UrlShareHelper
import level.game.level_core.networking.Status
import level.game.level_core.room.domain.AppLaunchedTracker

/**
 * The Today tab's view model: the home feed (dynamic structure, today's activities, trending,
 * explore, highlighted blog, what's new banners, recommendations), grace period, new-user
 * discount and the small seen/visited flags kept in DataPreferencesManager.
 */
@HiltViewModel
class TodayViewModel @Inject constructor(
    internal val todayRepo: TodayRepository,
    internal val jwtBuilder: JwtBuilder,
    private val userDataRepository: UserDataRepository,
    internal val preferencesDataRepository: DataPreferencesManager,
    private val eventHelper: EventHelper,
    savedStateHandle: SavedStateHandle,
    internal val revenueMapper: RevenueMapper,
    private val urlShareHelper: UrlShareHelper,
    private val appLaunchedTracker: AppLaunchedTracker,
) : ViewModel() {

    /**
     * Internal, so other code in the module can read and update the same flow. Every write here
     * goes through update, so concurrent loaders do not overwrite each other's fields.
     */
    internal val _todayScreenState = MutableStateFlow(TodayScreenState())
    val todayScreenState: StateFlow<TodayScreenState> = _todayScreenState.asStateFlow()

    /**
     * Holds a default User at first. shareBlog reads the referral code from its current value.
     */
    val currentUser = MutableStateFlow(User())

    /** Set by the destination that opens Today when the reminder popup should follow. */
    val isReminderPopupShown: Boolean? = savedStateHandle["isReminderPopupShown"]

    /**
     * Created on first access by PersonalCoachAnimationCompleted.
     * onPersonalCoachAnimationCompleted sets it to true, and because it is Compose state, readers
     * recompose.
     */
    val isPersonalCoachAnimationCompleted: MutableState<Boolean> by lazy(PersonalCoachAnimationCompleted)

    /** Activities finished in this session, bumped by the post-activity confetti. */
    var completedCount by mutableIntStateOf(0)
        /**
         * Only updateCompletedCount changes it, adding one per call. It is snapshot state, so
         * composables that read it recompose.
         */
        private set

    init {
        // Collection lasts until viewModelScope is cancelled, which happens when the view model is
        // cleared.
        viewModelScope.launch { userDataRepository.getData().collect(UserCollector(this@TodayViewModel)) }
    }

    fun loadData(context: Context, userType: String) {
        // The stored flags are copied synchronously, before any request starts, so the screen
        // shows them at once together with the loading flag.
        _todayScreenState.update {
            it.copy(
                loading = true,
                areCommunityMessagesSeen = preferencesDataRepository.areCommunityMessagesSeen,
                lastSubscriptionType = preferencesDataRepository.lastSubscriptionType,
                journeyStarted = preferencesDataRepository.journeyStarted,
                isJourneyUnlocked = preferencesDataRepository.isJourneyUnlocked,
                userIntent = preferencesDataRepository.userRevenueCategory,
                courseAdParam = preferencesDataRepository.courseAdParam,
            )
        }
        viewModelScope.launch {
            // loadUserData gets this child coroutine's scope, so anything it launches there
            // belongs to this load. userType also goes to loadDiscountedProduct.
            launch { loadUserData(this, userType) }
            launch { loadTrendingActivities() }
            launch { loadDiscountedProduct(userType) }
            launch { updateDeviceType() }
            launch { loadTodayActivities() }
            launch { loadFeedSections() }
            launch {
                // getAppOpenCompletedFrequency writes the same field, so whichever finishes last
                // decides the value.
                _todayScreenState.update { it.copy(numberOfAppOpens = appLaunchedTracker.numberOfDaysAppLaunched()) }
            }
        }
    }

    /** Today's activities: progress, the course being followed and an IAP bought on the website. */
    private suspend fun loadTodayActivities() {
        // Each loader builds its own JWT from an empty claims map.
        val response = todayRepo.getTodayScreenData(jwtBuilder.createJwt(emptyMap()))
        val items = response.data
        // Only a successful response with data changes the state. Otherwise the previous
        // activities stay.
        if (response.status == Status.SUCCESS && items != null) {
            // For example, three items with userDone 1, 0, 1 give totalActivities 3 and
            // activitiesDone 2. websitePurchasedIapId is 0 when no item has websiteIapPurchased
            // set to true, including when that field is null.
            _todayScreenState.update { state ->
                state.copy(
                    screenData = items.flatMap { it.data },
                    totalActivities = items.size,
                    activitiesDone = items.count { it.userDone == 1 },
                    beginnersCourse = items.firstOrNull { it.courseName != null },
                    websitePurchasedIapId = items.firstOrNull { it.websiteIapPurchased == true }?.courseId ?: 0,
                )
            }
        }
    }

    /** The feed sections that each come from one call: explore, highlighted blog, what's new, grace period, recommendations. */
    private suspend fun loadFeedSections() {
        // One token serves all five calls, made one after another, so a slow call delays those
        // after it. Each section is written as soon as its own data arrives.
        val jwtToken = jwtBuilder.createJwt(emptyMap())
        todayRepo.getExploreItems(jwtToken).data?.let { explore ->
            _todayScreenState.update { it.copy(exploreItems = explore.data) }
        }
        todayRepo.getHighlightedSection(jwtToken).data?.let { section ->
            _todayScreenState.update { it.copy(todayHighlightedSection = section) }
        }
        todayRepo.getWhatsNewData(jwtToken).data?.let { whatsNew ->
            _todayScreenState.update { it.copy(todayItems = whatsNew) }
        }
        todayRepo.getGracePeriodData(jwtToken).data?.let { grace ->
            _todayScreenState.update { it.copy(isGracePeriod = grace.grace, isHoldPeriod = grace.hold) }
        }
        todayRepo.getRecommendations(jwtToken).data?.let { recommendations ->
            _todayScreenState.update { it.copy(recommendations = recommendations) }
        }
    }

    /**
     * Suspends rather than launching, so the caller's coroutine runs the request.
     */
    suspend fun getAppOpenCompletedFrequency() {
        todayRepo.getFrequencyData(jwtBuilder.createJwt(emptyMap())).data?.let { frequency ->
            _todayScreenState.update { it.copy(numberOfAppOpens = frequency.frequency) }
        }
    }

    fun resetStates() {
        // This also drops the preference flags copied in loadData, until the next loadData brings
        // them back.
        _todayScreenState.update { TodayScreenState() }
    }

    /** Drops the first-day recommendations so the next load fetches them again. */
    fun resetDfad() {
        _todayScreenState.update { it.copy(recommendations = emptyList()) }
    }

    fun onWidgetAdded() {
        // Only persisted; the state is not changed here.
        preferencesDataRepository.isWidgetAdded = true
    }

    fun updateCompletedCount() {
        completedCount++
    }

    fun onPersonalCoachAnimationCompleted() {
        isPersonalCoachAnimationCompleted.value = true
    }

    fun onGracePeriodClose() {
        // Marks the grace dialog as shown in memory only, so resetStates or a new view model
        // clears the mark.
        _todayScreenState.update { it.copy(isGraceDialogShown = true) }
    }

    fun onCommunityMessageSeen() {
        preferencesDataRepository.areCommunityMessagesSeen = true
        _todayScreenState.update { it.copy(areCommunityMessagesSeen = true) }
    }

    /** Remembers the explore page as visited; the list is stored comma separated. */
    fun todayHighlightedExploreItemVisited(screen: String) {
        // Empty pieces are dropped, so an empty stored string gives no entries. For example,
        // stored "a,b" with screen "c" becomes "a,b,c", while screen "a" leaves it unchanged.
        val visited = preferencesDataRepository.visitedExploreItems.split(",").filter { it.isNotEmpty() }
        if (screen !in visited) {
            preferencesDataRepository.visitedExploreItems = (visited + screen).joinToString(",")
        }
    }

    /** Remembers the banner as seen (stored comma separated) and marks it seen in the shown list. */
    fun todayBannerItemSeen(bannerName: String, context: Context, userType: String) {
        val seen = preferencesDataRepository.visitedTodayBannerScreens.split(",").filter { it.isNotEmpty() }
        if (bannerName !in seen) {
            preferencesDataRepository.visitedTodayBannerScreens = (seen + bannerName).joinToString(",")
        }
        // The shown list is marked even when the banner was already stored. Nothing changes when
        // todayItems is null.
        _todayScreenState.update { state ->
            state.copy(
                todayItems = state.todayItems?.let { items ->
                    items.copy(data = items.data.map { if (it.bannerName == bannerName) it.copy(isSeen = true) else it })
                }
            )
        }
    }

    fun shareBlog(highlightedData: HighlightedData) {
        // Launched in viewModelScope, so sharing stops if the view model is cleared first.
        viewModelScope.launch {
            // A null referral code is passed as an empty string.
            urlShareHelper.shareBlogLink(
                highlightedData.blogUrl,
                highlightedData.blogTitle,
                highlightedData.blogThumbnailUrl,
                currentUser.value.referal_code ?: ""
            )
        }
    }
}
