package level.game.level_core.domain

import level.game.level_core.networking.Resource

/**
 * The signed-in user's profile: the stored user record with their activity totals.
 */
interface UserProfileRepo {
    suspend fun getProfileAnalytics(jwtToken: String): Resource<ProfileAnalyticsResponse>
}
