/*
 * Implements FavoritesRepo by passing the Retrofit call through the shared ResponseHandler.
 */
package level.game.feature_favourites.data

import javax.inject.Inject
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class FavoritesRepoImpl @Inject constructor(
    private val apiService: FavoritesApiService,
    private val responseHandler: ResponseHandler
) : FavoritesRepo {
    /**
     * ResponseHandler.handle gets the token, the endpoint path and a call label along with the
     * call, so this path string should match the service's annotation.
     */
    override suspend fun getAllFavorites(jwtToken: String): Resource<FavoritesResponse> =
        responseHandler.handle(jwtToken, "v1/favourites/all", "getAllFavorites") { apiService.getAllFavorites(jwtToken) }
}
