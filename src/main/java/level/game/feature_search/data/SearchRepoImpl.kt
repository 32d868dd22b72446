/*
 * Fetches search results and activity categories over the network, and wraps each outcome in a
 * Resource through the shared ResponseHandler. Each method calls its API service, then passes the
 * raw response to handleSuccess. If the call throws any Exception, it passes that to
 * handleException instead. Both calls in a method are tagged with the same endpoint path and
 * operation label.
 */
package level.game.feature_search.data

import level.game.feature_search.domain.SearchRepo
import level.game.level_core.data.Categories
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SearchApiService
import level.game.level_core.data.SearchResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class SearchRepoImpl(
    private val responseHandler: ResponseHandler,
    private val searchService: SearchApiService,
    private val newCommonApiService: NewCommonApiService
) : SearchRepo {
    override suspend fun getSearchedData(
        jwtToken: String,
        searchQuery: String,
        activityType: String
    ): Resource<List<SearchResponse>> {
        return try {
            val response = searchService.getGlobalSearchData(
                jwtToken, searchQuery, activityType
            )
            // The endpoint path and label here match the ones given to handleException below, so
            // both outcomes of this search are reported under the same names.
            responseHandler.handleSuccess(
                jwtToken,
                "v1/common/searchAI",
                "search", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken,
                "v1/common/searchAI", "search"
            )
        }
    }

    override suspend fun getCategories(jwtToken: String): Resource<Categories> {
        return try {
            val response = newCommonApiService.getCategories(
                jwtToken
            )
            // This pairs success and exception handling the same way as the search call, but with
            // this endpoint's own path and label.
            responseHandler.handleSuccess(
                jwtToken,
                "v1/categoryOfEachActivity",
                "getCategories", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken,
                "v1/categoryOfEachActivity", "getCategories"
            )
        }
    }
}
