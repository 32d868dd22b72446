/*
 * Suspend function object that forwards a LoadMusicList event to the music view model it was
 * constructed with, whatever scope it is given.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

private class LoadMusicListAction(
    private val musicViewModel: MusicViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        musicViewModel.onEvent(MusicScreenEvents.LoadMusicList)
    }
}
