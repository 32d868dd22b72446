/*
 * Immutable snapshot of the hall of fame screen: a loading flag, user lists keyed by integer
 * pairs, one profile and its appreciation status.
 */
package level.game.feature_hall_of_fame.presentation

import level.game.feature_hall_of_fame.data.HallOfFameUserDetails
import level.game.feature_hall_of_fame.data.UserProfileData

/**
 * Defaults start as loading, with empty maps, no profile, zero appreciations and an empty user id.
 */
data class HallOfFameState(
    val isLoading: Boolean = true,
    val data: Map<Pair<Int, Int>, List<HallOfFameUserDetails>> = emptyMap(),
    val currentDetailedList: Map<Pair<Int, Int>, List<HallOfFameUserDetails>> = emptyMap(),
    val userDetails: UserProfileData? = null,
    val isUserAppreciatedByCurrentUser: Boolean = false,
    val usersAppreciationCount: Int = 0,
    val currentUserId: String = "",
)
