/*
 * A two-argument function object that forwards the caller's Context and the chosen
 * ActivityResponse to the MusicViewModel as an OnDeleteCLicked event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class OnDeleteClickedHandler(private val musicViewModel: MusicViewModel): (Context, ActivityResponse) -> Unit {
    override fun invoke(contex: Context, activity: ActivityResponse) {
        musicViewModel.onEvent(MusicScreenEvents.OnDeleteCLicked(contex, activity))
    }
}
