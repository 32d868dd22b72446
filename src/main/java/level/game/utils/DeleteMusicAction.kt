/*
 * Sends OnDeleteCLicked, carrying the stored Android context, to the music view model each time it
 * is invoked.
 */
package level.game.utils

import android.content.Context

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class DeleteMusicAction(
    private val musicViewModel: MusicViewModel,
    private val context: Context,
): () -> Unit {
    override fun invoke() {
        musicViewModel.onEvent(MusicScreenEvents.OnDeleteCLicked(context))
    }
}
