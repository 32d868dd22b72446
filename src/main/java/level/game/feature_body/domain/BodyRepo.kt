/*
 * Declares the body feature's data calls, so callers depend on this interface while BodyModule
 * supplies BodyRepoImpl. Each method takes a JWT that carries its parameters, such as the
 * activity_id or series_id the view model puts in. Each returns a Resource whose status and data
 * the caller checks before use.
 */
package level.game.feature_body.domain

import level.game.feature_body.data.AllWorkouts
import level.game.feature_body.data.ContinuePlayingWorkouts
import level.game.feature_body.data.WorkoutCategory
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.WorkoutResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource

interface BodyRepo {
    suspend fun getAllWorkouts(jwtToken: String): Resource<List<AllWorkouts>>
    suspend fun getWorkoutDetails(jwtToken: String): Resource<WorkoutResponse>
    suspend fun getWeeklyStats(jwtToken: String): Resource<ActivityWeeklyStats>
    suspend fun getContinuePlaying(jwtToken: String): Resource<ContinuePlayingWorkouts>
    suspend fun getRecommendedWorkouts(jwtToken: String): Resource<List<ActivityResponse>>
    suspend fun getCategories(jwtToken: String): Resource<WorkoutCategory>
    suspend fun getCategoryWorkouts(jwtToken: String): Resource<List<ActivityResponse>>
    suspend fun getHighlightedSection(jwtToken: String): Resource<HighlightedSection>
    suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems>
}
