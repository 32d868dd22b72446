/*
 * Declares the journey data calls, each returning a Resource. The JWT passed in names what to
 * fetch or rate.
 */
package level.game.feature_journey.domain

import level.game.feature_journey.data.JourneyRatingResponse
import level.game.feature_journey.data.JourneyResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface JourneyRepository {
    suspend fun getJourney(jwtToken: String): Resource<JourneyResponse>
    suspend fun saveJourneyRating(jwtToken: String): Resource<CommonResponse>
    suspend fun getJourneyRating(jwtToken: String): Resource<JourneyRatingResponse>
}
