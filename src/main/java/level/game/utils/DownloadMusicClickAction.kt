/*
 * Handles a download tap in the music player. It logs a button-click event, then, if a track is
 * current, sends the music view model one download event carrying three callbacks. These cover the
 * exhausted-limit case, a monthly user's first download and the premium-only case. Each callback
 * is built new on every tap from the constructor's dependencies and the track read at that moment.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicScreenState
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

/**
 * The Compose State itself is held rather than a snapshot, so each call sees the latest screen
 * state.
 */
internal class DownloadMusicClickAction(
    private val eventHelper: EventHelper,
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // The click is logged before the null check, so a tap with nothing playing is still
        // recorded.
        eventHelper.buttonClickedEvent("Download", "Music Player")
        // When no track is current, no download event is sent and none of the callbacks are
        // created.
        musicState.value.currentPlayedMusic?.let { activity ->
            musicViewModel.onEvent(
                MusicScreenEvents.OnDownloadMusic(
                    activity,
                    context,
                    DownloadExhaustedHandler(
                        context,
                        levelContext,
                        audioPlayerViewModel,
                        navController,
                        eventHelper
                    ),
                    MonthlyFirstDownloadHandler(
                        levelContext,
                        context,
                        musicViewModel,
                        activity
                    ),
                    PremiumDownloadAction(
                        levelContext,
                        context,
                        audioPlayerViewModel,
                        navController,
                        eventHelper
                    )
                )
            )
        }
    }
}
