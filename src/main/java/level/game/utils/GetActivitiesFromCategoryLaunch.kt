/*
 * A suspending function object, shaped like a coroutine launch block, that asks the MusicViewModel
 * for the activities of one playlist.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class GetActivitiesFromCategoryLaunch(private val musicViewModel: MusicViewModel, private val playlistName: String?): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null playlistName is sent as an empty string, and the scope argument is never read.
        musicViewModel.onEvent(MusicScreenEvents.GetActivitiesFromCategory(playlistName?:""))
    }
}
