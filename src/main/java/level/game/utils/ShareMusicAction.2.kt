package level.game.utils

import android.content.Context
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.data.EventHelper

internal class ShareMusicAction(
    private val eventHelper: EventHelper,
    private val musicViewModel: MusicViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // Logged before the share event is sent. Nothing checks whether a track is current.
        eventHelper.buttonClickedEvent(eventName = "Share", screenName = "Music Player")
        musicViewModel.onEvent(MusicScreenEvents.ShareMusic(context))
    }
}
