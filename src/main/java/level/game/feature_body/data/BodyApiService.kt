/*
 * Declares seven Retrofit GET endpoints for workouts as suspend functions that return the decoded
 * body directly, so a non-2xx reply surfaces as an exception rather than a value. BodyRepoImpl
 * wraps each call in ResponseHandler.handle.
 */
package level.game.feature_body.data

import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.WorkoutResponse
import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The body (workouts) backend; BodyModule builds it. Every request carries its parameters in the
 * JWT of the authorization header.
 */
interface BodyApiService {
    @GET("v1/workout/all")
    suspend fun getAllWorkouts(@Header("authorization") jwtToken: String): List<AllWorkouts>

    @GET("v1/workout/details")
    suspend fun getWorkoutDetails(@Header("authorization") jwtToken: String): WorkoutResponse

    @GET("v1/workout/weeklyStats")
    suspend fun getWeeklyStats(@Header("authorization") jwtToken: String): ActivityWeeklyStats

    @GET("v1/workout/continue")
    suspend fun getContinuePlaying(@Header("authorization") jwtToken: String): ContinuePlayingWorkouts

    @GET("v1/workout/recommended")
    suspend fun getRecommendedWorkouts(@Header("authorization") jwtToken: String): List<ActivityResponse>

    /**
     * Returns one WorkoutCategory object, not a list; the view model reads its data field for the
     * category entries.
     */
    @GET("v1/workout/categories")
    suspend fun getCategories(@Header("authorization") jwtToken: String): WorkoutCategory

    @GET("v1/workout/category")
    suspend fun getCategoryWorkouts(@Header("authorization") jwtToken: String): List<ActivityResponse>
}
