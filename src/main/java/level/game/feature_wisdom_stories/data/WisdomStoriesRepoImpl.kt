/*
 * Fetches wisdom stories in two ways, the full list or a search. Each call is wrapped by
 * responseHandler.handle, with the endpoint path and a method name passed beside it, so callers
 * get a Resource either way.
 */
package level.game.feature_wisdom_stories.data

import level.game.feature_wisdom_stories.domain.WisdomStoriesRepo
import level.game.level_core.constants.ActivityConstants
import level.game.level_core.data.SearchApiService
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class WisdomStoriesRepoImpl(
    private val responseHandler: ResponseHandler,
    private val wisdomStoriesApiService: WisdomStoriesApiService,
    private val searchApiService: SearchApiService
) : WisdomStoriesRepo {
    override suspend fun getWisdomStories(jwtToken: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/wisdom/stories", "getWisdomStories") { wisdomStoriesApiService.getWisdomStories(jwtToken) }

    override suspend fun searchWisdomStories(jwtToken: String, searchQuery: String): Resource<List<ActivityResponse>> =
        responseHandler.handle(jwtToken, "v1/common/searchAI", "searchWisdomStories") {
            // The search returns per-category groups, and flatMap joins their data lists in order:
            // groups [a, b] and [c] give [a, b, c].
            searchApiService.getGlobalSearchData(jwtToken, searchQuery, ActivityConstants.ACTIVITY_WISDOM.toString()).flatMap { it.data }
        }
}
