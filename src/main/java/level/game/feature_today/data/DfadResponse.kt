/*
 * Wraps an optional activity list, which is null when the field is absent.
 */
package level.game.feature_today.data

import level.game.level_core.domain.ActivityResponse

data class DfadResponse(
    val result: List<ActivityResponse>? = null
)
