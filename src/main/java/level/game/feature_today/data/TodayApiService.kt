/*
 * Declares the Retrofit endpoints for the Today screen. Each suspend call sends the caller's token
 * in an authorization header and returns the parsed response body.
 */
package level.game.feature_today.data

import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.ExploreResponse
import level.game.level_core.data.FrequencyResponse
import level.game.level_core.data.GracePeriodResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import retrofit2.http.GET
import retrofit2.http.Header

interface TodayApiService {
    /**
     * Header names differ in letter case between methods, and HTTP treats them as the same header.
     */
    @GET("v1/today/get/structure")
    suspend fun getDynamicTodayStructure(
        @Header("authorization") token: String
    ): List<DynamicRenderedData>

    @GET("v1/today/get/whatsnew")
    suspend fun getWhatsNewData(
        @Header("authorization") token: String
    ): WhatsNewResponse

    @GET("v1/common/appOpenCompleted/frequency")
    suspend fun getFrequencyData(
        @Header("authorization") token: String
    ): FrequencyResponse

    @GET("v1/check/gracePeriod")
    suspend fun getGracePeriodData(
        @Header("authorization") token: String
    ): GracePeriodResponse

    /**
     * Returns each Today entry with its activities, completion flag and optional course details.
     */
    @GET("v1/today/all")
    suspend fun getTodayScreenData(
        @Header("Authorization") jwtToken: String
    ): List<TodayResponseDtoItem>

    /**
     * The trending content is parsed straight into the domain type TrendingActivities.
     */
    @GET("v1/today/getTrendingContent")
    suspend fun getTrendingActivities(
        @Header("Authorization") jwtToken: String
    ): TrendingActivities

    @GET("v1/today/get/explore")
    suspend fun getExploreItems(
        @Header("Authorization") token: String
    ): ExploreResponse
}
