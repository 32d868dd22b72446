/*
 * Turns a download click into a call to the start-download function and reacts to the availability
 * status it reports. The workout downloaded is the one given at construction. Each status opens
 * its own LevelContext dialog, and unlisted statuses do nothing.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

private class DownloadClick(
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val context: Context,
    private val workout: ActivityResponse,
    private val levelContext: LevelContext,
    private val navigateToPaymentPage: () -> Unit
) : (ActivityResponse) -> Unit {
    /**
     * The status callback may run once; it picks the dialog from the status type.
     */
    override fun invoke(ac: ActivityResponse) {
        startDownload(context, { downloadStatus ->
            when (downloadStatus) {
                // The description text is set before the dialog opens. Confirming navigates to
                // payment, and cancelling hides the dialog.
                DownloadAvailabilityOptions.NotAPremiumUser -> {
                    levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
                    levelContext.toggleDownloadAvailableForPremiumDialog(
                        true,
                        { navigateToPaymentPage() },
                        cancelAction = { levelContext.toggleDownloadAvailableForPremiumDialog(false) }
                    )
                }

                is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                    // Confirming restarts the download with an empty status callback, so a second
                    // status report opens no dialog.
                    levelContext.toggleMonthlyUserFirstDownloadDialog(
                        true,
                        confirmAction = { startDownload(context, {}, workout) }
                    )
                    // With count 3 the title reads "3 Activities Left".
                    levelContext.monthlyUserFirstDownloadText.value = "${downloadStatus.count} Activities Left"
                    levelContext.monthlyUserFirstDownloadDesc.value = "${context.getString(R.string.canDownloadOnly)} ${downloadStatus.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
                }

                is DownloadAvailabilityOptions.LimitExhausted -> {
                    // Confirm does nothing here. Cancel closes the dialog with null actions and
                    // empty text.
                    levelContext.toggleDownloadExhaustedDialog(
                        true,
                        confirmAction = {},
                        cancelAction = { levelContext.toggleDownloadExhaustedDialog(false, null, null, "") },
                        downloadExhaustedDialogText = "You have downloaded all ${downloadStatus.count} ${context.getString(R.string.downloadExhausted)}"
                    )
                }

                else -> {}
            }
        }, workout)
    }
}
