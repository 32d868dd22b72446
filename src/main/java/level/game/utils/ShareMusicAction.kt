/*
 * Logs a Share button click on the Music Player, then sends a ShareMusic event carrying the stored
 * context to the music view model.
 */
package level.game.utils

import android.content.Context

import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper

internal class ShareMusicAction(
    private val eventHelper: EventHelper,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Share", "Music Player")
        context.let { musicViewModel.onEvent(MusicScreenEvents.ShareMusic(it)) }
    }
}
