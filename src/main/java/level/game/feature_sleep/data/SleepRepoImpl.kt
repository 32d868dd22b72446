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
    override suspend fun getSleepActivity(jwtToken: String): Resource<SingleActivityDetails> =
        handle(jwtToken, "v1/today/activity", "getSleepActivity") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    override suspend fun getSleepStories(jwtToken: String): Resource<SleepAllData> =
        handle(jwtToken, "v1/sleep/all", "getSleepStories") { sleepApiService.getSleepStories(jwtToken) }

    override suspend fun getSleepMusic(jwtToken: String): Resource<SleepMusicResponse> =
        handle(jwtToken, "v1/sleep/music", "getSleepMusic") { sleepApiService.getSleepMusic(jwtToken) }

    override suspend fun getRecentlyPlayedSleep(jwtToken: String): Resource<RecentlyPlayedSleep> =
        handle(jwtToken, "v1/sleep/recentlyPlayed", "getRecentlyPlayedSleep") { sleepApiService.getRecentlyPlayedSleep(jwtToken) }

    override suspend fun getRecentlyAddedSleep(jwtToken: String): Resource<RecentlyAddedSleep> =
        handle(jwtToken, "v1/sleep/recentlyAdded", "getRecentlyAddedSleep") { sleepApiService.getRecentlyAddedSleep(jwtToken) }

    override suspend fun getSleepCategories(jwtToken: String): Resource<Categories> =
        handle(jwtToken, "v1/categoryOfEachActivity", "getSleepCategories") { newCommonApiService.getCategories(jwtToken) }

    override suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> =
        handle(jwtToken, "v1/getAllLanguages", "getAllLanguages") { newCommonApiService.getLanguageList(jwtToken) }

    override suspend fun getHighlightedActivity(jwtToken: String): Resource<HighlightedSection> =
        handle(jwtToken, "v1/highlight/activity", "getHighlightedActivity") { newCommonApiService.getHighlightedSection(jwtToken) }

    override suspend fun getSingleActivityDetails(jwtToken: String): Resource<SingleActivityDetails> =
        handle(jwtToken, "v1/today/activity", "getSingleActivityDetails") { newCommonApiService.getSingleActivityDetails(jwtToken) }

    override suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems> =
        handle(jwtToken, "v1/series/details", "getSeriesDetails") { newCommonApiService.getSeriesData(jwtToken) }

    /** Wraps one call the way every repository does: the answer as SUCCESS, a failure as ERROR. */
    private suspend fun <T> handle(jwtToken: String, endPoint: String, apiName: String, call: suspend () -> T): Resource<T> =
        try {
            responseHandler.handleSuccess(jwtToken, endPoint, apiName, call())
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, endPoint, apiName)
        }
}
