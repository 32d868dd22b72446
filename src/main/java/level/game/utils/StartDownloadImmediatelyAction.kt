/*
 * A zero-argument action that sends a StartDownloadImmediately event for a fixed activity and
 * context to the MusicViewModel. The monthly first-download dialog uses it as its confirm action.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class StartDownloadImmediatelyAction(private val musicViewModel: MusicViewModel, private val activity: ActivityResponse, private val context:Context): () -> Unit {
    override fun invoke() {
        musicViewModel.onEvent(
            MusicScreenEvents.StartDownloadImmediately(
                activity,
                context
            )
        )
    }
}
