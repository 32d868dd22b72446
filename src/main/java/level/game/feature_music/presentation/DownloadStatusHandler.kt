/*
 * Reacts to a download availability result for one activity by setting LevelContext text and
 * opening the matching dialog. A non-premium user gets the premium upsell dialog. A monthly user's
 * first download asks for confirmation before starting the download again. An exhausted limit
 * shows a count message with a way to upgrade. Any other result falls through with no effect.
 */
package level.game.feature_music.presentation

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
    private val activity: ActivityResponse,
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        // NotAPremiumUser is matched by equality as a single value, while the other two cases
        // carry a count and are matched by type.
        if (downloadStatus == DownloadAvailabilityOptions.NotAPremiumUser) {

            levelContext.downloadDialogDescriptionText.value =
                context.getString(R.string.upgradeForFeature2)

            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                confirmAction = NavigateToPremiumAction(navigateToPremium),
                cancelAction = ToggleDownloadPremiumDialogAction(levelContext)
            )
        } else if (downloadStatus is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {

            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                confirmAction = StartDownloadAction(startDownload, context, activity)
            )

            // The texts are set after the dialog is toggled. For example, a count of 3 gives "3
            // Activities Left".
            levelContext.monthlyUserFirstDownloadText.value =
                "${downloadStatus.count} Activities Left"

            levelContext.monthlyUserFirstDownloadDesc.value =
                "${context.getString(R.string.canDownloadOnly)} ${downloadStatus.count} ${
                    context.getString(
                        R.string.activitiesWithCurrPlan
                    )
                }"
        } else if (downloadStatus is DownloadAvailabilityOptions.LimitExhausted) {

            // For example, a count of 5 gives "You have downloaded all 5 " followed by the
            // downloadExhausted string.
            val exhaustedMessage =
                "You have downloaded all ${(downloadStatus as DownloadAvailabilityOptions.LimitExhausted).count} ${
                    context.getString(
                        R.string.downloadExhausted
                    )
                }"

            levelContext.toggleDownloadExhaustedDialog(
                true,
                ExhaustedNavigateToPremiumAction(navigateToPremium),
                ToggleExhaustedDialogDismissAction(levelContext),
                exhaustedMessage
            )
        }
    }
}
