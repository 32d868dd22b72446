/*
 * Pairs one series activity with a list of individual activities, all typed as ActivityResponse.
 */
package level.game.feature_music.data

import level.game.level_core.domain.ActivityResponse

data class RecommendedForYouResponse(
    val series: ActivityResponse,
    val individual: List<ActivityResponse>
)
