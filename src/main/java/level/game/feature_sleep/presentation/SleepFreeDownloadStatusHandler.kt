/*
 * Turns the download-availability result for one activity into the matching dialog on the shared
 * LevelContext. Non-premium users get an upgrade dialog. Monthly users on a first download get a
 * confirm dialog whose action starts the download. Users past their limit get an exhausted dialog.
 * Every other status is ignored. Button actions are small callback objects that close over the
 * navigation and download functions.
 */
package level.game.feature_sleep.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class SleepFreeDownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPaymentPage: () -> Unit,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val activity: ActivityResponse
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        when (downloadStatus) {
            DownloadAvailabilityOptions.NotAPremiumUser -> {
                // The description is written into LevelContext state first, and the toggle then
                // shows the dialog with the payment and close actions.
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    PaymentPageAction(navigateToPaymentPage),
                    ClosePremiumDialogAction(levelContext)
                )
            }

            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                // The confirm action starts the download through StartDownloadAction, whose status
                // callback ignores results, so the status from that download is not routed back
                // into this handler.
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    StartDownloadAction(startDownload, context, activity)
                )
                // Both texts are set after the dialog is toggled on; a count of 3 gives the title
                // "3 Activities Left".
                levelContext.monthlyUserFirstDownloadText.value = "${downloadStatus.count} Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                    context.getString(R.string.canDownloadOnly) + " " +
                        "${downloadStatus.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
            }

            is DownloadAvailabilityOptions.LimitExhausted -> {
                // The count goes into the text; for example, a count of 10 gives "You have
                // downloaded all 10 " followed by the downloadExhausted resource string.
                val desc = "You have downloaded all ${downloadStatus.count} ${context.getString(R.string.downloadExhausted)}"
                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    PaymentPageExhaustedAction(navigateToPaymentPage),
                    ExhaustedDialogCloseAction(levelContext),
                    desc
                )
            }

            else -> Unit
        }
    }
}
