package level.game.feature_mind.presentation.states

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

/**
 * Immutable snapshot of the single and series meditation details; change it with copy().
 */
data class MeditationDetailsUiState(
    val isLoading: Boolean = false,
    val singleMeditationItem: ActivityResponse? = null,
    val singleMeditationDownloadState: DownloadProgress = DownloadProgress.NotDownloaded,
    val seriesItem: ActivityResponse? = null,
    val seriesData: List<ActivityResponse> = emptyList(),
    val seriesCoachName: String = "",
    val seriesCoachThumbnail: String = "",
    val completedSeries: Float = 0f,
    val isSeriesCompleted: Boolean = false,
    val nextMeditationToBePlayedFromSeries: ActivityResponse? = null,
    val isMeditationFavorite: Boolean = false,
    val favorites: Map<Int, Boolean> = emptyMap(),
    val isDndModeOn: Boolean = false,
    val isAutoDndDialogVisible: Boolean = false
)
