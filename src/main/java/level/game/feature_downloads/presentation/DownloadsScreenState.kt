/*
 * Immutable UI state for the downloads screen: the downloaded items, delete-mode flags and
 * selection, the downloads grouped by category label, and the chosen category, which defaults to
 * "All".
 */
package level.game.feature_downloads.presentation

import level.game.level_core.domain.ActivityResponse
import level.game.level_core.room.entities.DownloadAndActivity

data class DownloadsScreenState(
    val downloadedItems : List<ActivityResponse>? = emptyList(),
    val isInDeleteState: Boolean = false,
    val selectedActivitiesToDelete: List<ActivityResponse> = mutableListOf(),
    val isDeleting: Boolean = false,
    val downloadedItemCategorised: Map<String,List<DownloadAndActivity>> = emptyMap(),
    val selectedCategory: String = "All"
)
