/*
 * Reacts to one activity's download availability status by opening the matching dialog on the
 * shared LevelContext and filling in its text. In the monthly first-download case, the dialog's
 * confirm action is a MonthlyDownloadConfirm, which calls the same startDownload again with this
 * context and activity.
 */
package level.game.feature_breathwork.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class DownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val startDownload: (Context,(DownloadAvailabilityOptions)->Unit,ActivityResponse)->Unit,
    private val response: ActivityResponse,
    ):(DownloadAvailabilityOptions)->Unit{
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        // Any status other than these three cases matches no branch and does nothing.
        when {
            // NotAPremiumUser is matched by equality, while the other two cases are matched by
            // type because they carry a count.
            downloadStatus == DownloadAvailabilityOptions.NotAPremiumUser -> {
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    PremiumDialogNoOp(),
                    PremiumDialogDismiss(levelContext)
                )
            }

            downloadStatus is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    MonthlyDownloadConfirm(startDownload, context, response)
                )
                // The texts are set after the dialog is toggled on. With a count of 3, this line
                // reads "3 Activities Left".
                levelContext.monthlyUserFirstDownloadText.value =
                    downloadStatus.count.toString() + " Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                    context.getString(R.string.canDownloadOnly) + " " +
                            downloadStatus.count.toString() + " " +
                            context.getString(R.string.activitiesWithCurrPlan)
            }

            downloadStatus is DownloadAvailabilityOptions.LimitExhausted -> {
                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    ExhaustedDialogNoOp(),
                    ExhaustedDialogDismiss(levelContext),
                    "You have downloaded all " +
                            downloadStatus.count.toString() + " " +
                            context.getString(R.string.downloadExhausted)

                )
            }
        }
    }
}
