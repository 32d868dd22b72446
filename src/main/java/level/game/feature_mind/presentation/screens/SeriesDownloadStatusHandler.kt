/*
 * Turns a download-availability status into the matching dialog on a shared LevelContext, so it
 * can serve as the status callback. A non-premium user gets an upgrade dialog, and a monthly
 * user's first download gets a confirm dialog that starts the download for the held activity. An
 * exhausted limit gets a dialog showing the downloaded count, and any other status shows nothing.
 */
package level.game.feature_mind.presentation.screens

import android.content.Context

import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

class SeriesDownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPremium: () -> Unit,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val activity: ActivityResponse,
) : (DownloadAvailabilityOptions) -> Unit {

    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        // NotAPremiumUser is matched by equality, while the other cases are type-checked because
        // they carry a count.
        if (downloadStatus == DownloadAvailabilityOptions.NotAPremiumUser) {
            val description =
                context.getString(R.string.upgradeForFeature2)

            levelContext.downloadDialogDescriptionText.value = description
            levelContext.toggleDownloadAvailableForPremiumDialog(
                isVisible = true,
                confirmAction = { navigateToPremium() },
                cancelAction = {
                    levelContext.toggleDownloadAvailableForPremiumDialog(false)
                },
            )
        } else if (downloadStatus is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                confirmAction = {
                    startDownload(
                        context,
                        // The status of this confirmed download is ignored.
                        {},
                        activity,
                    )
                },
            )

            // A count of 3 gives "3 Activities Left". The description below puts the same count
            // between two string resources.
            levelContext.monthlyUserFirstDownloadText.value =
                downloadStatus.count.toString() + " Activities Left"

            levelContext.monthlyUserFirstDownloadDesc.value =
                context.getString(R.string.canDownloadOnly) + " " + downloadStatus.count.toString() + " " + context.getString(
                    R.string.activitiesWithCurrPlan
                )
        } else if (downloadStatus is DownloadAvailabilityOptions.LimitExhausted) {
            // A count of 5 gives "You have downloaded all 5 " followed by the downloadExhausted
            // resource text.
            val s = "You have downloaded all " + downloadStatus.count.toString() + " " + context.getString(R.string.downloadExhausted)
            // Cancelling hides the dialog again with null actions and empty text.
            levelContext.toggleDownloadExhaustedDialog(
                isVisible = true,
                confirmAction = { navigateToPremium() },
                cancelAction = {
                    levelContext.toggleDownloadExhaustedDialog(
                        false,
                        null,
                        null,
                        "",
                    )
                },
                downloadExhaustedDialogText = s,
            )
        }
    }
}
