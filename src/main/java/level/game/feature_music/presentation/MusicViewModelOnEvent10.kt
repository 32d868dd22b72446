/*
 * Deletes a downloaded activity and resets its download state to NotDownloaded. It uses the
 * event's activity if one is given, otherwise the currently played music.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

internal suspend fun MusicViewModel.onEventDelete(event: MusicScreenEvents.OnDeleteCLicked) {
    if (event.activityResponse == null) {
        // With no event activity and no current music, nothing is deleted here.
        _musicScreenState.value.currentPlayedMusic?.run {
            downloadHelper.deleteDownloadedActivity(
                this.id,
                this.name ?: "",
                event.context
            )
            _musicScreenState.update { oldState ->
                oldState.copy(
                    currentActivityDownloadProgress = DownloadProgress.NotDownloaded,
                )
            }
        }
    } else {
        downloadHelper.deleteDownloadedActivity(
            event.activityResponse.id,
            event.activityResponse.name ?: "",
            event.context
        )
        _musicScreenState.update { oldState ->
            oldState.copy(
                currentActivityDownloadProgress = DownloadProgress.NotDownloaded,
            )
        }
    }

    // The map is copied before the put so the state holds a new value. The key is the event's id,
    // else the current music's id, else 0.
    _musicScreenState.update { it.copy(downloadMap = it.downloadMap.toMutableMap().apply { put(event.activityResponse?.id ?: it.currentPlayedMusic?.id ?: 0, DownloadProgress.NotDownloaded) }) }
}
