/*
 * Immutable UI state for one workout screen; the defaults describe it before loading: no workout
 * data, nothing expanded, not downloaded, and the dialog hidden.
 */
package level.game.feature_body.presentation.states

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.WorkoutPlayListDetails
import level.game.level_core.data.WorkoutResponse

/**
 * As a data class, updates come from copy(), and equals compares all seven fields.
 */
data class SingleWorkoutScreenState(
    val isLoading: Boolean = false,
    val singleWorkoutData: WorkoutResponse? = null,
    val isFavourite: Boolean = false,
    val currentlyExpandedWorkoutItem: WorkoutPlayListDetails? = null,
    val downloadState: DownloadProgress = DownloadProgress.NotDownloaded,
    val isDndModeOn: Boolean = false,
    val isAutoDndDialogVisible: Boolean = false,
)
