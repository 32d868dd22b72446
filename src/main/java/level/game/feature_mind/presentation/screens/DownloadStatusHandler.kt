/*
 * Turns the availability result of a download attempt into a dialog on LevelContext. Non-premium
 * users get an upgrade prompt, monthly users on a first download get a confirm dialog with their
 * remaining count, and users past their limit get an exhausted notice that also offers
 * navigateToPremium. Any other status changes nothing, since the when has no else branch.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class DownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPremium: () -> Unit,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> (Unit), ActivityResponse) -> (Unit),
    private val response: ActivityResponse
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        when{
            // NotAPremiumUser is compared by equality, while the other cases match by type so
            // their count can be read.
            downloadStatus == DownloadAvailabilityOptions.NotAPremiumUser -> {
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    isVisible = true,
                    confirmAction = NavigatePremiumAction(navigateToPremium),
                    cancelAction = DismissPremiumDialog(levelContext)
                )
            }
            downloadStatus is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                // Confirming restarts this same download through StartDownloadAction, whose status
                // is not routed back here, so no second dialog comes from it.
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    isVisible = true,
                    confirmAction = StartDownloadAction(startDownload,context, response)
                )
                // With count 3 the title reads "3 Activities Left"; both texts are set after the
                // dialog is toggled on.
                levelContext.monthlyUserFirstDownloadText.value = "${downloadStatus.count} Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value = context.getString(R.string.canDownloadOnly) + " ${downloadStatus.count} " + context.getString(R.string.activitiesWithCurrPlan)
            }
            downloadStatus is DownloadAvailabilityOptions.LimitExhausted -> {
                levelContext.toggleDownloadExhaustedDialog(
                    isVisible = true,
                    confirmAction = NavigatePremiumAction(navigateToPremium),
                    cancelAction = DismissExhaustedDialog(levelContext),
                    "You have downloaded all ${downloadStatus.count} " + context.getString(R.string.downloadExhausted)
                )
            }
        }
    }
}
