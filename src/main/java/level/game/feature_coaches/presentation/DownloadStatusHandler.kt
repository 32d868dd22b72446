/*
 * Turns a download availability result into shared UI state. For every case except CanDownload it
 * fills LevelContext dialog texts and opens one dialog. Each dialog's buttons are wired to premium
 * navigation, dismissal or a new StartDownloadAction.
 */
package level.game.feature_coaches.presentation

import android.content.Context

import level.game.feature_breathwork.presentation.PremiumDialogDismiss
import level.game.feature_mind.presentation.screens.StartDownloadAction
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class DownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPremium: () -> Unit,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val activity: ActivityResponse
) : Function1<DownloadAvailabilityOptions, Unit> {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        when (downloadStatus) {
            // startDownload has already begun the download: no dialog.
            is DownloadAvailabilityOptions.CanDownload -> Unit

            is DownloadAvailabilityOptions.NotAPremiumUser -> {
        
                // The shared description text is set first, and then the premium dialog is opened
                // with its navigate and dismiss actions.
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)
        
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    PremiumDialogNavigate(navigateToPremium),
                    PremiumDialogDismiss(levelContext)
                )
            }

            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
        
                // The dialog's action is a StartDownloadAction bound to the same startDownload,
                // context and activity that this handler holds.
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    StartDownloadAction(startDownload, context, activity)
                )
                // Both texts use the remaining count. With count 3 the title reads "3 Activities
                // Left" and the description puts 3 between the two string resources, separated by
                // spaces.
                levelContext.monthlyUserFirstDownloadText.value =
                    "${downloadStatus.count} Activities Left"
        
                levelContext.monthlyUserFirstDownloadDesc.value =
                    "${context.getString(R.string.canDownloadOnly)} ${downloadStatus.count} ${context.getString(
                        R.string.activitiesWithCurrPlan)}"
            }

            is DownloadAvailabilityOptions.LimitExhausted -> {
                // Unlike the other branches, this text is passed straight to the dialog. With
                // count 5 it reads "You have downloaded all 5 " followed by the downloadExhausted
                // string.
                val description =
                    "You have downloaded all ${downloadStatus.count} ${context.getString(R.string.downloadExhausted)}"
        
                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    DownloadExhaustedNavigate(navigateToPremium),
                    DownloadExhaustedDismiss(levelContext),
                    description
                )
            }
        }
    }
}
