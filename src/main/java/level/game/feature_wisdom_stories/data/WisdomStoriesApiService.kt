package level.game.feature_wisdom_stories.data

import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The wisdom stories list, as WisdomStoriesRepoImpl calls it (path inferred: the tree names none).
 */
interface WisdomStoriesApiService {
    @GET("v1/wisdom/stories")
    suspend fun getWisdomStories(@Header("authorization") jwtToken: String): List<ActivityResponse>
}
