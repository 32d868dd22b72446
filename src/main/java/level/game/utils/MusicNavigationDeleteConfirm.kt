/*
 * Acts as the delete dialog's confirm action, passing the held context to the music view model in
 * a delete-clicked event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class MusicNavigationDeleteConfirm(
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        musicViewModel.onEvent(
            MusicScreenEvents.OnDeleteCLicked(context = context)
        )
    }
}
