package level.game.feature_body.data

import level.game.level_core.domain.ActivityResponse

/**
 * The unfinished series and single workouts shown under "continue" on the body main screen.
 */
data class ContinuePlayingWorkouts(
    val series: List<PreviousPlayedSeries>? = null,
    val activity: List<ActivityResponse>? = null
)
