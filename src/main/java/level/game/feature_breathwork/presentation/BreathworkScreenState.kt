/*
 * Holds an immutable snapshot of the breathwork screen. Because it is a data class, updates are
 * made with copy, and every field has a default, so an empty state needs no arguments.
 */
package level.game.feature_breathwork.presentation

import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

data class BreathworkScreenState(
    val isLoading: Boolean = false,
    val breathworks: List<ActivityResponse> = emptyList(),
    val currentBreathwork: ActivityResponse? = null,
    val isFavorite: Boolean = false,
    val isDndModeOn: Boolean = false,
    val downloadMap : Map<Int, DownloadProgress> = emptyMap()
)
