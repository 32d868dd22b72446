/*
 * Breathwork data behind an interface; both calls take the JWT that carries the request and answer
 * a Resource.
 */
package level.game.feature_breathwork.domain

import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource

interface BreathworkRepo {
    suspend fun getBreathworkList(jwtToken: String): Resource<List<ActivityResponse>>

    suspend fun getBreathworkDetails(jwtToken: String): Resource<SingleActivityDetails>
}
