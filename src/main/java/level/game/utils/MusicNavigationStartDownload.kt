/*
 * Starts downloading the held activity immediately by sending it, together with the context, in a
 * music view model event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class MusicNavigationStartDownload(
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse,
    private val context: Context
) : () -> Unit {
    /**
     * Serves as the first-download dialog's confirm action.
     */
    override fun invoke() {
        musicViewModel.onEvent(
            MusicScreenEvents.StartDownloadImmediately(
                music = activity,
                context = context
            )
        )
    }
}
