/*
 * Shows the dialog on the shared LevelContext that matches one activity's download availability
 * result. Non-premium users see an upgrade prompt, monthly users on their first download see a
 * confirm dialog with their remaining count, and users at their limit see an exhausted dialog. Any
 * other status shows nothing.
 */
package level.game.feature_history.presentation

import android.content.Context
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
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        when {
            // This status is tested by equality because it carries no count; its dismiss action
            // closes the same dialog.
            downloadStatus == DownloadAvailabilityOptions.NotAPremiumUser -> {
                levelContext.downloadDialogDescriptionText.value =
                        context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                        true,
                        { navigateToPremium() },
                        { levelContext.toggleDownloadAvailableForPremiumDialog(false) }
                )
            }
            downloadStatus is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                        true,
                        { startDownload(context, {}, activity) }
                )
                // With count 3, the title reads "3 Activities Left" and the description puts " 3 "
                // between the two resource strings.
                levelContext.monthlyUserFirstDownloadText.value = "${downloadStatus.count} Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                        context.getString(R.string.canDownloadOnly) +
                                " ${downloadStatus.count} " +
                                context.getString(R.string.activitiesWithCurrPlan)
            }
            // Here the upgrade action also leads to premium, and dismissing passes null actions
            // and empty text.
            downloadStatus is DownloadAvailabilityOptions.LimitExhausted -> {
                levelContext.toggleDownloadExhaustedDialog(
                        true,
                        { navigateToPremium() },
                        { levelContext.toggleDownloadExhaustedDialog(false, null, null, "") },
                        "You have downloaded all ${downloadStatus.count} " +
                                context.getString(R.string.downloadExhausted)
                )
            }
        }
    }
}
