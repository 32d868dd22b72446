/*
 * Collects download progress from a flow into the sleep UI state's download map, keyed by music
 * id.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import level.game.level_core.constants.DownloadProgress

private class DownloadProgressCollector(
    private val viewModel: SleepViewModel,
    private val event: SleepEvents

) : FlowCollector<DownloadProgress> {

    override suspend fun emit(value: DownloadProgress) {
        viewModel._sleepUiState.update { state ->
            val map = state.downloadMap.toMutableMap()
            // The event must be an OnDownloadSleep for this cast to succeed, and a repeated id
            // overwrites its earlier progress.
            map.put((event as SleepEvents.OnDownloadSleep).music.id, value)
            state.copy(downloadMap = map)

        }
    }
}
