/*
 * Handles a download tap from the series dropdown. It logs the button click, then asks the
 * meditation view model to start a series download. The view model gets a new
 * DownloadAvailabilityHandler bound to the chosen activity. As a result, the dialog it shows and
 * any download it confirms both refer to that same activity.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

/**
	 * Callback invoked when user initiates a download from the series dropdown menu.
	 *
	 * Logs the click and starts the download from the series, handling the
	 * download availability result.
	 */
internal class SeriesDownloadDropdownHandler(
	private val eventHelper: EventHelper,
	private val meditationViewModel: MeditationViewModel,
	private val context: Context,
	private val levelContext: LevelContext,
	private val audioPlayerViewModel: AudioViewModel,
	private val navController: NavHostController
) : Function1<ActivityResponse, Unit> {
		override fun invoke(activity: ActivityResponse) {
							// The click event is sent before the download request, whatever the
							// availability result turns out to be.
							eventHelper.buttonClickedEvent(
								buttonName = "Download",
								imFrom = "Meditation Player",
								subSection = "Drop Down"
							)
							// A new handler is built for each tap, so nothing is reused between
							// activities.
							meditationViewModel.onEvent(
								MeditationScreenEvents.StartDownloadFromSeries(
									context = context,
									downloadAvailabilityCallback = DownloadAvailabilityHandler(
										levelContext = levelContext,
										context = context,
										audioPlayerViewModel = audioPlayerViewModel,
										navController = navController,
										eventHelper = eventHelper,
										meditationViewModel = meditationViewModel,
										activity = activity
									),
									activityToDownload = activity
								)
							)
		}
}
