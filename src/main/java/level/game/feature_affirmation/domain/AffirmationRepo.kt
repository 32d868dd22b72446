/*
 * Declares the affirmation data calls the presentation layer depends on; each takes the JWT for
 * the authorization header and returns its result wrapped in a Resource.
 */
package level.game.feature_affirmation.domain

import level.game.feature_affirmation.data.Affirmation
import level.game.level_core.data.ActivityCompletedResponse
import level.game.level_core.data.AffirmationCategories
import level.game.level_core.networking.Resource

interface AffirmationRepo {
    suspend fun getAffirmation(jwtToken: String): Resource<List<Affirmation>>

    suspend fun getAffirmationCategories(jwtToken: String): Resource<AffirmationCategories>

    suspend fun taskCompleted(jwtToken: String): Resource<ActivityCompletedResponse>
}
