/*
 * Writes each collected download progress value into the music screen state as the current
 * activity's download progress.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

class MusicViewModelOnEvent111Collector constructor(val musicViewModel: MusicViewModel) :
    FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        musicViewModel._musicScreenState.update { oldState ->
            oldState.copy(currentActivityDownloadProgress = value)
        }
    }

}
