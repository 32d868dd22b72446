/*
 * Turns each body-feature network call into a Resource by running it inside responseHandler.handle
 * along with the JWT, an endpoint path and the method name. Seven calls go to BodyApiService, and
 * two, the highlighted section and the series details, go to the shared NewCommonApiService.
 * BodySectionViewModel calls getWorkoutDetails and getSeriesDetails with a JWT it builds itself,
 * and GetAllWorkoutsUseCase receives this repository from BodyModule.
 */
package level.game.feature_body.data

import level.game.feature_body.domain.BodyRepo
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.WorkoutResponse
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The constructor order is service, handler, common service; BodyModule passes its arguments
 * positionally in that order.
 */
class BodyRepoImpl(
    private val bodyApiService: BodyApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) : BodyRepo {
    override suspend fun getAllWorkouts(jwtToken: String): Resource<List<AllWorkouts>> =
        responseHandler.handle(jwtToken, "v1/workout/all", "getAllWorkouts") { bodyApiService.getAllWorkouts(jwtToken) }

    override suspend fun getWorkoutDetails(jwtToken: String): Resource<WorkoutResponse> =
        responseHandler.handle(jwtToken, "v1/workout/details", "getWorkoutDetails") { bodyApiService.getWorkoutDetails(jwtToken) }

    override suspend fun getWeeklyStats(jwtToken: String): Resource<ActivityWeeklyStats> =
        responseHandler.handle(jwtToken, "v1/workout/weeklyStats", "getWeeklyStats") { bodyApiService.getWeeklyStats(jwtToken) }

    override suspend fun getContinuePlaying(jwtToken: String): Resource<ContinuePlayingWorkouts> =
        responseHandler.handle(jwtToken, "v1/workout/continue", "getContinuePlaying") { bodyApiService.getContinuePlaying(jwtToken) }

    override suspend fun getRecommendedWorkouts(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/workout/recommended", "getRecommendedWorkouts") { bodyApiService.getRecommendedWorkouts(jwtToken) }

    override suspend fun getCategories(jwtToken: String): Resource<WorkoutCategory> =
        responseHandler.handle(jwtToken, "v1/workout/categories", "getCategories") { bodyApiService.getCategories(jwtToken) }

    override suspend fun getCategoryWorkouts(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/workout/category", "getCategoryWorkouts") { bodyApiService.getCategoryWorkouts(jwtToken) }

    /**
     * These two paths refer to NewCommonApiService endpoints, not to BodyApiService.
     */
    override suspend fun getHighlightedSection(jwtToken: String): Resource<HighlightedSection> =
        responseHandler.handle(jwtToken, "v1/highlight/activity", "getHighlightedSection") { newCommonApiService.getHighlightedSection(jwtToken) }

    override suspend fun getSeriesDetails(jwtToken: String): Resource<SeriesItems> =
        responseHandler.handle(jwtToken, "v1/series/details", "getSeriesDetails") { newCommonApiService.getSeriesData(jwtToken) }
}
