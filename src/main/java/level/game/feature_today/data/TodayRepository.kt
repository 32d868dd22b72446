/*
 * Data layer for the Today tab. Each suspend method makes one backend request with the caller's
 * JWT and wraps it in ResponseHandler.handle, returning a Resource that the view model checks for
 * data or status. Most requests go to TodayApiService, while the highlighted section uses
 * NewCommonApiService and recommendations use RecommendationApiService. It keeps no state, so
 * callers decide when to fetch again.
 */
package level.game.feature_today.data

import javax.inject.Inject
import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.ExploreResponse
import level.game.level_core.data.FrequencyResponse
import level.game.level_core.data.GracePeriodResponse
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.RecommendationApiService
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler
import level.game.level_dynamic_rendering.data.DynamicRenderedData

class TodayRepository @Inject constructor(
    private val todayApiService: TodayApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val recommendationApiService: RecommendationApiService
) {
    /**
     * The two strings passed to handle are the endpoint path and a name for the call. The lambda
     * runs the request itself.
     */
    suspend fun getTodayDynamicStructure(jwtToken: String): Resource<List<DynamicRenderedData>> =
        responseHandler.handle(jwtToken, "v1/today/get/structure", "getDynamicTodayStructure") { todayApiService.getDynamicTodayStructure(jwtToken) }

    suspend fun getWhatsNewData(jwtToken: String): Resource<WhatsNewResponse> =
        responseHandler.handle(jwtToken, "v1/today/get/whatsnew", "getWhatsNewData") { todayApiService.getWhatsNewData(jwtToken) }

    /**
     * TodayViewModel copies its frequency into numberOfAppOpens.
     */
    suspend fun getFrequencyData(jwtToken: String): Resource<FrequencyResponse> =
        responseHandler.handle(jwtToken, "v1/common/appOpenCompleted/frequency", "getFrequencyData") { todayApiService.getFrequencyData(jwtToken) }

    /**
     * Its grace and hold flags become isGracePeriod and isHoldPeriod in TodayViewModel.
     */
    suspend fun getGracePeriodData(jwtToken: String): Resource<GracePeriodResponse> =
        responseHandler.handle(jwtToken, "v1/check/gracePeriod", "getGracePeriodData") { todayApiService.getGracePeriodData(jwtToken) }

    /**
     * One item per activity. TodayViewModel counts the items for its totals and flattens their
     * data lists into the shown activities.
     */
    suspend fun getTodayScreenData(jwtToken: String): Resource<List<TodayResponseDtoItem>> =
        responseHandler.handle(jwtToken, "v1/today/all", "getTodayScreenData") { todayApiService.getTodayScreenData(jwtToken) }

    suspend fun getTrendingActivities(jwtToken: String): Resource<TrendingActivities> =
        responseHandler.handle(jwtToken, "v1/today/getTrendingContent", "getTrendingActivities") { todayApiService.getTrendingActivities(jwtToken) }

    suspend fun getExploreItems(jwtToken: String): Resource<ExploreResponse> =
        responseHandler.handle(jwtToken, "v1/today/get/explore", "getExploreItems") { todayApiService.getExploreItems(jwtToken) }

    /**
     * Goes through NewCommonApiService rather than TodayApiService, but uses the same handler.
     */
    suspend fun getHighlightedSection(jwtToken: String): Resource<HighlightedSection> =
        responseHandler.handle(jwtToken, "v1/highlight/activity", "getHighlightedSection") { newCommonApiService.getHighlightedSection(jwtToken) }

    suspend fun getRecommendations(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/recommendations", "getRecommendations") { recommendationApiService.getRecommendations(jwtToken) }
}
