package level.game.utils

import android.content.Context

import androidx.navigation.NavHostController

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

/**
 * Turns a download availability result into a dialog or an immediate download.
 */
class DownloadAvailabilityHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val meditationViewModel: MeditationViewModel,
    private val activity: ActivityResponse,
    private val navController: NavHostController,
    private val audioPlayerViewModel: AudioViewModel,
    private val eventHelper: EventHelper
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(it: DownloadAvailabilityOptions) {
        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
            // The description is set before the dialog is shown.
            levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                OpenPaymentFromDownload(context, navController, audioPlayerViewModel, eventHelper),
                HidePremiumDownloadDialog(levelContext)
            )
        }
        else if(it is DownloadAvailabilityOptions.MonthlyUserFirstDownload){
            // Confirming starts the download; the texts are filled after the dialog is toggled on.
            levelContext.toggleMonthlyUserFirstDownloadDialog(true, StartDownloadAction(meditationViewModel, context, activity))
            // A count of 3 gives "3 Activities Left".
            levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} ${it.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
        }
        else if(it is DownloadAvailabilityOptions.CanDownload){
            meditationViewModel.onEvent(
                MeditationScreenEvents.StartDownloadImmediately(context = context, activityToDownload = activity)
            )
        }
    }
}
