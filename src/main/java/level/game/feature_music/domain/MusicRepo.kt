/*
 * Declares the calls the music screen uses to load categories, tracks, recommendations and
 * unfinished playlists. Each call takes a JWT built from a claim map, and each answer comes back
 * wrapped in a Resource.
 */
package level.game.feature_music.domain

import level.game.feature_music.data.RecommendedForYou
import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryItems
import level.game.level_core.data.ContinuedCategoryResponse
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource

interface MusicRepo {
    suspend fun getCategories(jwtToken: String): Resource<Categories>
    suspend fun getCategoryDetails(jwtToken: String): Resource<CategoryItems>
    /**
     * The music view model picks the track through the token's activity_id claim and sends
     * activity_type 3 with it.
     */
    suspend fun getSingleMusicDetails(jwtToken: String): Resource<SingleActivityDetails>
    suspend fun getRecommendations(jwtToken: String): Resource<RecommendedForYou>
    suspend fun getIncompletePlaylist(jwtToken: String): Resource<ContinuedCategoryResponse>
}
