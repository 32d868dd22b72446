/*
 * Enqueues UpdateOfflineActivityWorker with the given Context only when the AudioViewModel's
 * isCompletedApiCalled flag is true. Otherwise it does nothing.
 */
package level.game.utils

import android.content.Context
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.worker.UpdateOfflineActivityWorker

suspend fun enqueueOfflineActivityUpdate(
    audioPlayerViewModel: AudioViewModel,
    context: Context
) {
    val isCompletedApiCalled = audioPlayerViewModel.isCompletedApiCalled
    if (isCompletedApiCalled)
        UpdateOfflineActivityWorker.enqueue(context)
}
