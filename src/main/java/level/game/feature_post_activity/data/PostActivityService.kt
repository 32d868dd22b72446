package level.game.feature_post_activity.data

import level.game.data.CommitmentData
import level.game.level_core.data.ActivityWeeklyStats
import level.game.level_core.data.PostActivityStats
import retrofit2.http.GET
import retrofit2.http.Header

/** The post-activity screens' backend (paths inferred): the day's affirmation and counts, the commitment, workout stats. */
interface PostActivityService {
    @GET("v1/postActivity/stats")
    suspend fun getPostActivityStats(@Header("authorization") jwtToken: String): PostActivityStats

    @GET("v1/commitment")
    suspend fun getCommitmentData(@Header("authorization") jwtToken: String): CommitmentData

    @GET("v1/workout/weeklyStats")
    suspend fun getWeeklyWorkoutStats(@Header("authorization") jwtToken: String): ActivityWeeklyStats
}
