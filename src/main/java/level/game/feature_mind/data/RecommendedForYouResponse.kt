/*
 * Pairs one series ActivityResponse with a list of individual ActivityResponse items.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class RecommendedForYouResponse(
    val series: ActivityResponse,
    val individual: List<ActivityResponse>
)
