/*
 * The sleep data contract. Every method takes a JWT that carries its request parameters and
 * returns a Resource. Callers check its status and data before use, as the series loader does with
 * getSeriesDetails.
 */
package level.game.feature_sleep.domain

import level.game.feature_sleep.data.RecentlyAddedSleep
import level.game.feature_sleep.data.RecentlyPlayedSleep
import level.game.feature_sleep.data.SleepAllData
import level.game.feature_sleep.data.SleepMusicResponse
import level.game.level_core.data.Categories
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource

interface SleepRepo {
    suspend fun getSleepActivity(jwtToken: String): Resource<SingleActivityDetails>
    suspend fun getSleepStories(jwtToken: String): Resource<SleepAllData>
    suspend fun getSleepMusic(jwtToken: String): Resource<SleepMusicResponse>
    suspend fun getRecentlyPlayedSleep(jwtToken: String): Resource<RecentlyPlayedSleep>
    suspend fun getRecentlyAddedSleep(jwtToken: String): Resource<RecentlyAddedSleep>
    /**
     * Categories come back in the shared Categories type, not a sleep-specific one.
     */
    suspend fun getSleepCategories(jwtToken: String): Resource<Categories>
    suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>>
    suspend fun getHighlightedActivity(jwtToken: String): Resource<HighlightedSection>
    suspend fun getSingleActivityDetails(jwtToken: String): Resource<SingleActivityDetails>
    /**
     * The result holds the series and its activities, which the series loader copies into
     * currentSeriesItem and seriesData.
     */
    suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems>
}
