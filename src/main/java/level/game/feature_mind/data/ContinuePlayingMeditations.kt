package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

/**
 * The unfinished series and single meditations shown under "continue" on the Mind main screen.
 */
data class ContinuePlayingMeditations(
    val series: List<PreviousPlayedSeries>? = null,
    val activity: List<ActivityResponse>? = null
)
