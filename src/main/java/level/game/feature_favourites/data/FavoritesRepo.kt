/*
 * Fetches all of a user's favourites, wrapped in a Resource.
 */
package level.game.feature_favourites.data

import level.game.level_core.networking.Resource

interface FavoritesRepo {
    /**
     * The token is the request's only input; failures come back inside the Resource rather than
     * being thrown to the caller.
     */
    suspend fun getAllFavorites(jwtToken: String): Resource<FavoritesResponse>
}
