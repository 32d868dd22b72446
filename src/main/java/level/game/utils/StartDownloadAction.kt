/*
 * Binds a music view model, one activity and a context into a no-argument callback that, each time
 * it is invoked, sends a StartDownloadImmediately event for that activity.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

internal class StartDownloadAction(
    private val musicViewModel: MusicViewModel,
    private val activity: ActivityResponse,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        musicViewModel.onEvent(MusicScreenEvents.StartDownloadImmediately(activity, context))
    }
}
