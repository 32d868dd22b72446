/*
 * Turns a download request from the music UI into an OnDownloadMusic event for the MusicViewModel.
 * The event carries three callbacks, and the view model chooses among them. One handles an
 * exhausted download limit, one handles a first download (the monthly first-download dialog), and
 * one handles a user who is not premium. Each callback is a function object built on every call
 * from the dependencies given to the constructor.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class OnDownloadMusicHandler(
    private val musicViewModel: MusicViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val audioPlayerViewModel: AudioViewModel,
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper
): (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {
    override fun invoke(cont: Context, downloadAvai: (DownloadAvailabilityOptions) -> Unit, activity: ActivityResponse) {
        musicViewModel.onEvent(
            MusicScreenEvents.OnDownloadMusic(
                activity,
                context,
                onLimitExhausted = ShowDownloadExhaustedDialog(
                        context,
                        levelContext,
                        audioPlayerViewModel,
                        navHostController,
                        eventHelper
                    ),
                onFirstDownload = ShowMonthlyFirstDownloadDialog(
                        levelContext,
                        context,
                        musicViewModel,
                        activity
                    ),
                notAPremiumUser = ShowPremiumDownloadDialog(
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
