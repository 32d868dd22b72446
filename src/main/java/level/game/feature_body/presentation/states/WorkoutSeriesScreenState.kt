/*
 * Immutable UI state for a workout series screen; every field has a default.
 */
package level.game.feature_body.presentation.states

import level.game.level_core.domain.ActivityResponse

/**
 * seriesItems defaults to an empty list rather than null, and completedSeriesPercent starts at 0f.
 */
data class WorkoutSeriesScreenState(
    val isLoading: Boolean = false,
    val currentSeriesItem: ActivityResponse? = null,
    val seriesItems: List<ActivityResponse> = emptyList(),
    val isFavorite: Boolean = false,
    val completedSeriesPercent : Float = 0f,
    val isDndModeOn : Boolean = false,
    val isAutoDndDialogVisible: Boolean = false,
)
