/*
 * Adapts a MusicViewModel into a one-argument function that forwards each ActivityResponse it
 * receives as a CheckFavourite event.
 */
package level.game.utils

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class CheckFavouriteHandler(private val musicViewModel: MusicViewModel): (ActivityResponse) -> Unit {
    override fun invoke(it: ActivityResponse) {
        musicViewModel.onEvent(MusicScreenEvents.CheckFavourite(it))
    }
}
