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
import level.game.level_resources.R

internal class DownloadMusicAction(
    private val eventHelper: EventHelper,
    private val musicState: State<MusicScreenState>,
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // Logged on every tap, even when no track is current and nothing is downloaded.
        eventHelper.buttonClickedEvent(eventName = "Download", screenName = "Music Player")
        // With no current track this does nothing and none of the callbacks are passed on.
        musicState.value.currentPlayedMusic?.let { currentPlayedMusic ->
            musicViewModel.onEvent(
                MusicScreenEvents.OnDownloadMusic(
                    currentPlayedMusic = currentPlayedMusic,
                    context = context,
                    downloadComplete = {
                        context.getActivity()?.showNotification(context.getString(R.string.download_complete), context.getString(R.string.download_successful))
                        context.getActivity()?.checkForRating(levelContext, audioPlayerViewModel, navHostController, eventHelper)
                    },
                    downloadFailed = {
                        if (it == "Free limit") {
                            // Only the exact reason "Free limit" shows the upgrade alert. This
                            // branch does not touch the loading state.
                            levelContext.toggleFreeUpgradeDownloadAlert(true)
                        } else {
                            // Any other reason clears the loading flag for this track's id, then
                            // shows a toast.
                            musicViewModel.updateLoadingDownload(false, currentPlayedMusic.id)
                            context.showToast("Download failed")
                        }
                    },
                    showUpgradeToPremiumDialog = ShowDownloadUpgradeDialog(
                        levelContext,
                        context,
                        audioPlayerViewModel,
                        navHostController,
                        eventHelper
                    )
                )
            )
        }
    }
}
