/*
 * A suspend callback that asks the music view model to load the activities of one category, fixed
 * when the callback is built.
 */
package level.game.utils

import kotlinx.coroutines.CoroutineScope

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class GetActivitiesFromCategory(private val musicViewModel: MusicViewModel, private val musicCategory: String?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null category is sent as an empty string.
        musicViewModel.onEvent(MusicScreenEvents.GetActivitiesFromCategory(musicCategory ?: ""))
    }
}
