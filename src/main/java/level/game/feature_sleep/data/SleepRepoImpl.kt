/*
 * Implements SleepRepo by sending each request through ResponseHandler.handle with the JWT, an
 * endpoint path string and the method's name. The four sleep-specific lists come from
 * SleepApiService and everything else from NewCommonApiService. The path string is only handed to
 * handle, while the request made is whatever the lambda calls. A moved endpoint therefore needs
 * both the service and this string changed.
 */
package level.game.feature_sleep.data

import level.game.feature_sleep.domain.SleepRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class SleepRepoImpl(
    private val sleepApiService: SleepApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) : SleepRepo {
    /**
     * Makes the same call as getSingleActivityDetails, and only the name given to handle differs,
     * so which activity comes back rests on the JWT.
     */
    override suspend fun getSleepActivity(jwtToken: String): Resource<SingleActivityDetails> =
        responseHandler.handle(jwtToken, "v1/today/activity", "getSleepActivity") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    /**
     * Goes through sleepApiService, whose annotation uses this same path.
     */
    override suspend fun getSleepStories(jwtToken: String): Resource<SleepAllData> =
        responseHandler.handle(jwtToken, "v1/sleep/all", "getSleepStories") { sleepApiService.getSleepStories(jwtToken) }

    override suspend fun getSleepMusic(jwtToken: String): Resource<SleepMusicResponse> =
        responseHandler.handle(jwtToken, "v1/sleep/music", "getSleepMusic") { sleepApiService.getSleepMusic(jwtToken) }

    override suspend fun getRecentlyPlayedSleep(jwtToken: String): Resource<RecentlyPlayedSleep> =
        responseHandler.handle(jwtToken, "v1/sleep/recentlyPlayed", "getRecentlyPlayedSleep") { sleepApiService.getRecentlyPlayedSleep(jwtToken) }

    override suspend fun getRecentlyAddedSleep(jwtToken: String): Resource<RecentlyAddedSleep> =
        responseHandler.handle(jwtToken, "v1/sleep/recentlyAdded", "getRecentlyAddedSleep") { sleepApiService.getRecentlyAddedSleep(jwtToken) }

    /**
     * Sleep is not named in this call. The endpoint is the shared per-activity category one, so
     * what it returns rests on the JWT.
     */
    override suspend fun getSleepCategories(jwtToken: String): Resource<Categories> =
        responseHandler.handle(jwtToken, "v1/categoryOfEachActivity", "getSleepCategories") { newCommonApiService.getCategories(jwtToken) }

    override suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> =
        responseHandler.handle(jwtToken, "v1/getAllLanguages", "getAllLanguages") { newCommonApiService.getLanguageList(jwtToken) }

    override suspend fun getHighlightedActivity(jwtToken: String): Resource<HighlightedSection> =
        responseHandler.handle(jwtToken, "v1/highlight/activity", "getHighlightedActivity") { newCommonApiService.getHighlightedSection(jwtToken) }

    override suspend fun getSingleActivityDetails(jwtToken: String): Resource<SingleActivityDetails> =
        responseHandler.handle(jwtToken, "v1/today/activity", "getSingleActivityDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    override suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems> =
        responseHandler.handle(jwtToken, "v1/series/details", "getSeriesDetails") { newCommonApiService.getSeriesData(jwtToken) }
}
