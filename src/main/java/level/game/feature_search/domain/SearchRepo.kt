/*
 * Contract for fetching search results by query and activity type and for fetching the category
 * list, each wrapped in Resource and authorised with a JWT.
 */
package level.game.feature_search.domain

import level.game.level_core.data.Categories
import level.game.level_core.data.SearchResponse
import level.game.level_core.networking.Resource

interface SearchRepo {
    suspend fun getSearchedData(jwtToken: String, searchQuery: String, activityType: String): Resource<List<SearchResponse>>

    suspend fun getCategories(jwtToken: String): Resource<Categories>
}
