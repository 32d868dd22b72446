/*
 * Forwards a share request for an ActivityResponse to the MusicViewModel as a ShareMusic event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class ShareMusicHandler(private val musicViewModel: MusicViewModel, private val context: Context): (Context, ActivityResponse) -> Unit {
    override fun invoke(contex: Context, activity: ActivityResponse) {
        // The event carries the context stored by the constructor, not the contex argument passed
        // at call time.
        musicViewModel.onEvent(MusicScreenEvents.ShareMusic(context, activity))
    }
}
