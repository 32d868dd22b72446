/*
 * Holds one snapshot of the sleep screen's data: a loading flag, music, meditations, stories
 * grouped by category, languages, one selected item with its favourite and download state,
 * highlighted items, and recent lists. Every field has a default, so calling SleepUiState() with
 * no arguments gives a valid starting state.
 */
package level.game.feature_sleep.presentation

import level.game.feature_sleep.data.SleepMusicResponse
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.data.HighlightedData
import level.game.level_core.data.LanguageResponse
import level.game.level_core.domain.ActivityResponse

/**
 * copy() is shallow, so the MutableMap in favouriteMap is shared between a state and its copies.
 * The default language is the string "1".
 */
data class SleepUiState(
    val isLoading: Boolean = false,
    val sleepMusic: SleepMusicResponse? = null,
    val sleepMeditations: List<ActivityResponse> = emptyList(),
    val allSleepData: Map<String, List<ActivityResponse>> = emptyMap(),
    val sleepStories: Map<String, List<ActivityResponse>> = emptyMap(),
    val sleepLanguages: List<LanguageResponse> = emptyList(),
    val currentSelectedLanguage: String = "1",
    val blog: HighlightedData? = null,
    val sleepCategories: List<String> = emptyList(),
    val singleSleepItem: ActivityResponse? = null,
    val isSleepFavorite: Boolean = false,
    val singleSleepDownloadState: DownloadProgress = DownloadProgress.NotDownloaded,
    val highlightedSleepStory: ActivityResponse? = null,
    val recentAddedSleepData: List<ActivityResponse> = emptyList(),
    val recentlyPlayedSleepData: List<ActivityResponse> = emptyList(),
    val highlightedSleepMeditation: ActivityResponse? = null,
    val downloadMap: Map<Int, DownloadProgress?> = mutableMapOf(),
    val favouriteMap: MutableMap<Int, Boolean> = mutableMapOf()
)
