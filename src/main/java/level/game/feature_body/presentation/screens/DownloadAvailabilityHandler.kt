/*
 * Turns a download-availability result into the matching dialog state on the shared LevelContext.
 * A non-premium user gets the premium dialog, wired to payment navigation and to closing. A
 * monthly user's first download gets a dialog whose action starts the download at once, with
 * count-based title and description text. An exhausted limit opens the exhausted dialog with a
 * message built from the count.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

internal class DownloadAvailabilityHandler(
    private val levelContext: LevelContext,
    private val context: Context,
    private val navigateToPayments: () -> Unit,
    private val onEvent: (BodySectionEvents) -> Unit,
    private val activity: ActivityResponse,
) : (DownloadAvailabilityOptions) -> Unit {
    override fun invoke(downloadAvailabilityOptions: DownloadAvailabilityOptions) {
        // Any option not matched here falls to the empty else branch and leaves every dialog and
        // text state unchanged.
        when (downloadAvailabilityOptions) {
            DownloadAvailabilityOptions.NotAPremiumUser -> handleNotAPremiumUser()
            is DownloadAvailabilityOptions.MonthlyUserFirstDownload ->
                handleMonthlyUserFirstDownload(downloadAvailabilityOptions)

            is DownloadAvailabilityOptions.LimitExhausted ->
                handleLimitExhausted(downloadAvailabilityOptions)

            else -> {}
        }
    }

    private fun handleNotAPremiumUser() {
        // The description text is written before the dialog toggle is switched on, so the state
        // already holds the upgrade message when the dialog opens.
        levelContext.downloadDialogDescriptionText.value =
            context.getString(R.string.upgradeForFeature2)
        levelContext.toggleDownloadAvailableForPremiumDialog(
            true,
            NavigatePaymentsAction(navigateToPayments),
            ClosePremiumDownloadDialogAction(levelContext),
        )
    }

    private fun handleMonthlyUserFirstDownload(
        downloadAvailabilityOptions: DownloadAvailabilityOptions.MonthlyUserFirstDownload,
    ) {
        // The dialog is switched on before its title and description are written; the two state
        // values are set right after within the same call.
        levelContext.toggleMonthlyUserFirstDownloadDialog(
            true,
            StartDownloadImmediatelyAction(onEvent, context, activity),
        )
        // Example: a count of 3 gives the title "3 Activities Left", and the description places 3
        // between the canDownloadOnly and activitiesWithCurrPlan strings, joined by single spaces.
        levelContext.monthlyUserFirstDownloadText.value =
            "${downloadAvailabilityOptions.count} Activities Left"
        levelContext.monthlyUserFirstDownloadDesc.value =
            "${context.getString(R.string.canDownloadOnly)} ${downloadAvailabilityOptions.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
    }

    private fun handleLimitExhausted(
        downloadAvailabilityOptions: DownloadAvailabilityOptions.LimitExhausted,
    ) {
        // Example: a count of 5 builds "You have downloaded all 5 " followed by the
        // downloadExhausted string.
        val exhaustedText = "You have downloaded all " +
            "${downloadAvailabilityOptions.count} ${context.getString(R.string.downloadExhausted)}"
        // The dismiss slot gets the shared no-op object, while the close slot gets an action that
        // switches the dialog off and clears its message.
        levelContext.toggleDownloadExhaustedDialog(
            true,
            DismissExhaustedDownloadAction,
            CloseExhaustedDownloadDialogAction(levelContext),
            exhaustedText,
        )
    }
}
