/*
 * Holds non-null lists of series and single activities, both as ActivityResponse items.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class MeditationByTagData(
    val series:List<ActivityResponse>,
    val activities:List<ActivityResponse>
)
