package level.game.feature_favourites.data

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * The user's favourites: single activities by category, series, and the recently added ones.
 */
interface FavoritesApiService {
    @GET("v1/favourites/all")
    suspend fun getAllFavorites(@Header("authorization") jwtToken: String): FavoritesResponse
}
