/*
 * Checks and toggles whether an activity or a series is a favourite by putting its identifiers
 * into a JWT and sending that token to the common API service. Both methods switch to the IO
 * dispatcher and build their claims the same way. Both return false on any exception or null
 * response, so a caller cannot tell a failed request from a negative answer.
 */
package level.game.level_core.use_cases

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.NewCommonApiService

class ActivityFavoriteUseCase @Inject constructor(
        private val newCommonApiService: NewCommonApiService,
        private val jwtBuilder: JwtBuilder
) {
    suspend fun checkIfActivityIsFavorite(activityId: String, activityType: Int, seriesId: String = ""): Boolean {
        return withContext(Dispatchers.IO) {
            // With an empty series id the claims name the activity; otherwise the series id takes
            // the place of the activity id, so the series is checked as a whole.
            val jwt = if (seriesId.isEmpty()) {
                jwtBuilder.createJwt(
                        mapOf(
                                "activity_id" to activityId,
                                "activity_type" to activityType
                        )
                )
            } else jwtBuilder.createJwt(
                    mapOf(
                            "activity_type" to activityType,
                            "series_id" to seriesId
                    )
            )
            try {
                newCommonApiService.checkFavourite(jwt)?.status ?: false
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * The claims are chosen exactly as in the check above, but the result comes from the
     * response's message rather than its status.
     */
    suspend fun addOrRemoveActivityFromFavorites(activityId: String, activityType: String, seriesId: String = ""): Boolean {
        return withContext(Dispatchers.IO) {
            val jwt = if (seriesId.isEmpty()) {
                jwtBuilder.createJwt(
                        mapOf(
                                "activity_id" to activityId,
                                "activity_type" to activityType
                        )
                )
            } else {
                jwtBuilder.createJwt(mapOf(
                        "activity_type" to activityType,
                        "series_id" to seriesId
                ))
            }
            try {
                newCommonApiService.addRemoveFavourite(jwt)?.message ?: false
            } catch (e: Exception) {
                false
            }
        }
    }
}
