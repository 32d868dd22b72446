/*
 * Requests downloaded items for the given activity type from the DownloadsViewModel only while the
 * state's categorised downloads are empty. Data that is already loaded is left untouched.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_downloads.presentation.DownloadsScreenState
import level.game.feature_downloads.presentation.DownloadsViewModel

suspend fun loadDownloadedItemsIfEmpty(
    downloadsViewModel: DownloadsViewModel,
    activityType: Int,
    downloadsUiState: State<DownloadsScreenState>
) {
    if (downloadsUiState.value.downloadedItemCategorised.isEmpty()) {
        downloadsViewModel.getDownloadedItems(activityType)
    }
}
