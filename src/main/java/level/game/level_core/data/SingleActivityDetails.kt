/*
 * Pairs a single ActivityResponse with an integer id in one immutable value.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SingleActivityDetails(
    val id: Int,
    val data: ActivityResponse
)
