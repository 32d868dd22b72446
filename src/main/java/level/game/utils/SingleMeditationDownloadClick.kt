/*
 * Handles the Download button in the meditation player. It logs the click and, when a meditation
 * is loaded, sends StartSingleMeditationDownload. The event carries a DownloadAvailabilityHandler
 * built from that activity and from every dependency held here, including navigation and the audio
 * view model.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper

internal class SingleMeditationDownloadClick(
    private val eventHelper: EventHelper,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val levelContext: LevelContext,
    private val navController: NavHostController,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Download", "Meditation Player", "Audio Controllers")
        // The activity is read at click time, so the handler refers to the meditation loaded when
        // the button was pressed. With none loaded, only the analytics event fires.
        meditationViewModel.activityToPlay.value?.let { activity ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.StartSingleMeditationDownload(
                    context = context,
                    downloadAvailabilityCallback = DownloadAvailabilityHandler(
                        levelContext = levelContext,
                        context = context,
                        meditationViewModel = meditationViewModel,
                        activity = activity,
                        navController = navController,
                        audioPlayerViewModel = audioPlayerViewModel,
                        eventHelper = eventHelper
                    )
                )
            )
        }
    }
}
