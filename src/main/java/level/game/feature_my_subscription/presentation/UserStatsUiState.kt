/*
 * Holds a loading flag plus optional stats and subscription details; a new instance starts with
 * loading off and both details null.
 */
package level.game.feature_my_subscription.presentation

import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.domain.ProfileAnalyticsResponse

data class UserStatsUiState(
    val isLoading: Boolean = false,
    val userStats: ProfileAnalyticsResponse? = null,
    val userSubscriptionDetails: SubscriptionDetails? = null
)
