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
    suspend fun getTodayDynamicStructure(jwtToken: String): Resource<List<DynamicRenderedData>> =
        handle(jwtToken, "v1/today/get/structure", "getDynamicTodayStructure") { todayApiService.getDynamicTodayStructure(jwtToken) }

    suspend fun getWhatsNewData(jwtToken: String): Resource<WhatsNewResponse> =
        handle(jwtToken, "v1/today/get/whatsnew", "getWhatsNewData") { todayApiService.getWhatsNewData(jwtToken) }

    suspend fun getFrequencyData(jwtToken: String): Resource<FrequencyResponse> =
        handle(jwtToken, "v1/common/appOpenCompleted/frequency", "getFrequencyData") { todayApiService.getFrequencyData(jwtToken) }

    suspend fun getGracePeriodData(jwtToken: String): Resource<GracePeriodResponse> =
        handle(jwtToken, "v1/check/gracePeriod", "getGracePeriodData") { todayApiService.getGracePeriodData(jwtToken) }

    suspend fun getTodayScreenData(jwtToken: String): Resource<List<TodayResponseDtoItem>> =
        handle(jwtToken, "v1/today/all", "getTodayScreenData") { todayApiService.getTodayScreenData(jwtToken) }

    suspend fun getTrendingActivities(jwtToken: String): Resource<TrendingActivities> =
        handle(jwtToken, "v1/today/getTrendingContent", "getTrendingActivities") { todayApiService.getTrendingActivities(jwtToken) }

    suspend fun getExploreItems(jwtToken: String): Resource<ExploreResponse> =
        handle(jwtToken, "v1/today/get/explore", "getExploreItems") { todayApiService.getExploreItems(jwtToken) }

    suspend fun getHighlightedSection(jwtToken: String): Resource<HighlightedSection> =
        handle(jwtToken, "v1/highlight/activity", "getHighlightedSection") { newCommonApiService.getHighlightedSection(jwtToken) }

    suspend fun getRecommendations(jwtToken: String): Resource<List<ActivityResponse>> =
        handle(jwtToken, "v1/recommendations", "getRecommendations") { recommendationApiService.getRecommendations(jwtToken) }

    /** Wraps one call the way every repository does: the answer as SUCCESS, a failure as ERROR. */
    private suspend fun <T> handle(jwtToken: String, endPoint: String, apiName: String, call: suspend () -> T): Resource<T> =
        try {
            responseHandler.handleSuccess(jwtToken, endPoint, apiName, call())
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, apiName)
        }
}
