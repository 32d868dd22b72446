/*
 * Turns a download availability result into one of three dialogs: a premium upsell, a
 * first-download notice for monthly users, or a limit-reached notice. Each dialog gets small
 * callable objects as its confirm and cancel actions. Those objects capture the context, view
 * models, navigation controller and event helper passed in here. The activity is kept only so the
 * monthly-user confirm action can start a download of that same activity.
 */
package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class DownloadAvailabilityHandler(
	private val levelContext: LevelContext,
	private val context: Context,
	private val audioPlayerViewModel: AudioViewModel,
	private val navController: NavHostController,
	private val eventHelper: EventHelper,
	private val meditationViewModel: MeditationViewModel,
	private val activity: ActivityResponse
) : Function1<DownloadAvailabilityOptions, Unit> {
		override fun invoke(it: DownloadAvailabilityOptions) {
						// Any other option falls to the empty else branch and shows nothing.
						when (it) {
							// The description text is written before the dialog is toggled
							// visible.
							DownloadAvailabilityOptions.NotAPremiumUser -> {
								levelContext.downloadDialogDescriptionText.value =
									context.getString(R.string.upgradeForFeature2)
								levelContext.toggleDownloadAvailableForPremiumDialog(
									isVisible = true,
									confirmAction = StopServiceAndOpenPaymentFromPremium(
										context = context,
										audioPlayerViewModel = audioPlayerViewModel,
										navController = navController,
										eventHelper = eventHelper
									),
									cancelAction = DismissPremiumDownloadDialog(levelContext)
								)
							}
	
							is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {

								levelContext.toggleMonthlyUserFirstDownloadDialog(
									isVisible = true,
									confirmAction = StartImmediateDownload(meditationViewModel, context, activity)
								)
	
								// With a count of 3 this reads "3 Activities Left". Both texts are
								// set after the toggle call.
								levelContext.monthlyUserFirstDownloadText.value =
									"${it.count} Activities Left"
	
								levelContext.monthlyUserFirstDownloadDesc.value =
									"${context.getString(R.string.canDownloadOnly)} " +
										"${it.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
							}
	
							is DownloadAvailabilityOptions.LimitExhausted -> {
								val remaining = it.count
								// With a count of 5 the message starts "You have downloaded all
								// 5", followed by the resource string.
								val message = "You have downloaded all $remaining ${context.getString(R.string.downloadExhausted)}"
	
								levelContext.toggleDownloadExhaustedDialog(
									isVisible = true,
									confirmAction = StopServiceAndOpenPaymentAfterExhausted(
										context = context,
										audioPlayerViewModel = audioPlayerViewModel,
										navController = navController,
										eventHelper = eventHelper
									),
									cancelAction = DismissExhaustedDownloadDialog(levelContext),
									downloadExhaustedDialogText = message
								)
							}
	
							else -> {}
						}
		}
}
