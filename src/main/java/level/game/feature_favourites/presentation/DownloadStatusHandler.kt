/*
 * Turns the result of a download availability check into dialog state on LevelContext. Each
 * handled case sets the dialog's text and toggles the dialog on, with action objects from this
 * package as its buttons. Those actions later navigate to premium, start the download or toggle
 * the dialog off again. Any other result changes nothing.
 */
package level.game.feature_favourites.presentation

import android.content.Context
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

/**
 * Handles the download availability check result by configuring
 * the appropriate dialog state in [levelContext].
 */
internal class DownloadStatusHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPremium: () -> Unit,
    private val startDownload: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit,
    private val response: ActivityResponse
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadStatus: DownloadAvailabilityOptions) {
        when (downloadStatus) {
            // Non-premium users get the upgrade description, a confirm action that navigates to
            // premium and a dismiss action that hides this dialog.
            DownloadAvailabilityOptions.NotAPremiumUser -> {
                levelContext.downloadDialogDescriptionText.value = context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    true,
                    NavigateToPremiumAction(navigateToPremium),
                    DismissPremiumDialogAction(levelContext)
                )
            }
            is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
                // The confirm action starts the download with NoOpDownloadCallback, so the
                // availability result of that download is not fed back into this handler.
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    true,
                    StartDownloadAction(startDownload, context, response)
                )
                // For example, a count of 3 gives "3 Activities Left", and the description becomes
                // the canDownloadOnly text, then " 3 ", then the activitiesWithCurrPlan text.
                levelContext.monthlyUserFirstDownloadText.value = "${downloadStatus.count} Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                    context.getString(R.string.canDownloadOnly) +
                        " ${downloadStatus.count} " +
                        context.getString(R.string.activitiesWithCurrPlan)
            }
            is DownloadAvailabilityOptions.LimitExhausted -> {
                // The message embeds the count. For example, a count of 5 yields "You have
                // downloaded all 5 " followed by the downloadExhausted string.
                levelContext.toggleDownloadExhaustedDialog(
                    true,
                    NavigateToPremiumFromExhaustedAction(navigateToPremium),
                    DismissExhaustedDialogAction(levelContext),
                    "You have downloaded all ${downloadStatus.count} " +
                        context.getString(R.string.downloadExhausted)
                )
            }
            else -> {}
        }
    }
}
