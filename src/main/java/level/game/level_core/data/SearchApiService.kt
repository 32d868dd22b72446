package level.game.level_core.data

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Search across every activity type, as SearchRepoImpl calls it.
 */
interface SearchApiService {
    @GET("v1/common/searchAI")
    suspend fun getGlobalSearchData(
        @Header("authorization") jwtToken: String,
        @Query("searchQuery") searchQuery: String,
        @Query("activityType") activityType: String
    ): List<SearchResponse>
}
