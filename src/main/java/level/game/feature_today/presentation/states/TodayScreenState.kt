/*
 * Holds, as one immutable value, everything the today screen shows: loading status, activity
 * lists, journey progress, subscription grace and hold flags, device and onboarding details, and a
 * dynamic layout. Since it is a data class, a change is made by building a new instance with
 * copy().
 */
package level.game.feature_today.presentation.states

import level.game.feature_today.data.TodayResponseDtoItem
import level.game.feature_today.data.WhatsNewResponse
import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.DiscountedProductData
import level.game.level_core.data.ExploreItemsResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.domain.ActivityResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData

/**
 * Every default describes an empty screen, so the no-argument constructor is a valid starting
 * state. Note that activitiesDone starts at -1 while totalActivities starts at 0, and journeyTitle
 * is nullable yet defaults to an empty string. todayScreenStructure maps Int keys to lists of
 * DynamicRenderedData.
 */
data class TodayScreenState(
    val loading: Boolean = false,
    val recommendations: List<ActivityResponse> = emptyList(),
    val screenData: List<ActivityResponse> = emptyList(),
    val journeyId: Int = 0,
    val journeyStarted: Boolean = false,
    val journeyTitle: String? = "",
    val trendingActivities: TrendingActivities = TrendingActivities(),
    val todayHighlightedSection: HighlightedSection? = null,
    val areCommunityMessagesSeen: Boolean = false,
    val lastSubscriptionType: String = "",
    val shouldPersonalCoachBoxCollapse: Boolean = false,
    val todayItems: WhatsNewResponse? = null,
    val isGracePeriod: Boolean = false,
    val isHoldPeriod: Boolean = false,
    val isGraceDialogShown: Boolean = false,
    val userDeviceType: String = "",
    val userIntent: String = "",
    val discountedProductData: DiscountedProductData? = null,
    val exploreItems: List<ExploreItemsResponse> = emptyList(),
    val todayScreenStructure: Map<Int, List<DynamicRenderedData>> = emptyMap(),
    val totalActivities: Int = 0,
    val activitiesDone: Int = -1,
    val beginnersCourse: TodayResponseDtoItem? = null,
    val isJourneyUnlocked: Boolean = false,
    val selectedOnboardingTag: Int = 0,
    val websitePurchasedIapId: Int = 0,
    val courseAdParam: String = "",
    val numberOfAppOpens: Int = 0,
)
