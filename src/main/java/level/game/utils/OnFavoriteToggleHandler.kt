/*
 * A function object that forwards each ActivityResponse it is given to the MusicViewModel as an
 * OnFavoriteToggle event.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class OnFavoriteToggleHandler(private val musicViewModel: MusicViewModel) : (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        musicViewModel.onEvent(MusicScreenEvents.OnFavoriteToggle(it))
    }
}
