package level.game.feature_body.presentation.screens

import android.content.Context
import level.game.feature_body.presentation.BodySectionEvents
import level.game.level_core.components.LevelContext
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.domain.ActivityResponse
import level.game.level_resources.R

/**
 * Returns a handler taking DownloadAvailabilityOptions; options not listed fall through and do
 * nothing.
 */
internal fun DownloadAvailabilityHandler(
    levelContext: LevelContext,
    context: Context,
    navigateToPayments: () -> Unit,
    onEvent: (BodySectionEvents) -> Unit,
    seriesItem: ActivityResponse,
) = { it: DownloadAvailabilityOptions ->
    when (it) {
        DownloadAvailabilityOptions.NotAPremiumUser -> {
            // The description is set before the dialog is shown.
            levelContext.downloadDialogDescriptionText.value =
                context.getString(R.string.upgradeForFeature2)
            levelContext.toggleDownloadAvailableForPremiumDialog(
                true,
                UpgradeDialogNavigateAction(navigateToPayments),
                DismissUpgradeDialogAction(levelContext),
            )
        }

        is DownloadAvailabilityOptions.MonthlyUserFirstDownload -> {
            // The confirm action starts this item's download.
            levelContext.toggleMonthlyUserFirstDownloadDialog(
                true,
                StartDownloadAction(onEvent, context, seriesItem)
            )
            // Both texts come from it.count; for example, a count of 3 gives "3 Activities Left".
            levelContext.monthlyUserFirstDownloadText.value = "${it.count} Activities Left"
            levelContext.monthlyUserFirstDownloadDesc.value =
                "${context.getString(R.string.canDownloadOnly)} " +
                        "${it.count} ${context.getString(R.string.activitiesWithCurrPlan)}"
        }

        is DownloadAvailabilityOptions.LimitExhausted -> {
            // The message includes it.count, for example "You have downloaded all 5 …".
            levelContext.toggleDownloadExhaustedDialog(
                true,
                ExhaustedDialogNavigateAction(navigateToPayments),
                DismissExhaustedDialogAction(levelContext),
                "You have downloaded all ${it.count} ${context.getString(R.string.downloadExhausted)}",
            )
        }

        else -> {}
    }
}
