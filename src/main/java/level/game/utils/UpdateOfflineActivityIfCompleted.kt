/*
 * Enqueues UpdateOfflineActivityWorker only when the audio view model reports isCompletedApiCalled
 * as true; otherwise it does nothing.
 */
package level.game.utils

import android.content.Context
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.worker.UpdateOfflineActivityWorker

fun updateOfflineActivityIfCompleted(musicViewModel: AudioViewModel, context: Context) {
    if (musicViewModel.isCompletedApiCalled) {
        UpdateOfflineActivityWorker.enqueue(context)
    }
}
