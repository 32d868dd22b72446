/*
 * Wraps a delete request for one activity as a no-argument callback; invoking it later sends
 * OnDeleteCLicked with the captured context and response to the music view model.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

internal class DeleteActivityAction(
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val response: ActivityResponse
) : () -> Unit {
    override fun invoke() {
        musicViewModel.onEvent(
            MusicScreenEvents.OnDeleteCLicked(
                context,
                response
            )
        )
    }
}
