/*
 * Starts a sleep download by sending SleepEvents.OnDownloadSleep to the view model, along with the
 * activity, the context and four callbacks that the view model may invoke. Two handler objects are
 * built fresh on each call, an inline lambda shows the premium-upgrade dialog, and a final empty
 * lambda does nothing. The dialog, its texts and its actions all go through the shared
 * LevelContext, EventHelper and NavHostController held by this class.
 */
package level.game.feature_sleep

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_sleep.presentation.SleepEvents
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate
import level.game.level_resources.R

class SleepDownloadHandler(
    private val sleepViewModel: SleepViewModel,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {
    
    override fun invoke(
        context: Context,
        downloadAvai: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) {
        // The arguments are positional, so their order must match OnDownloadSleep's parameters:
        // activity, context, exhausted-download handler, monthly-first handler, premium-dialog
        // lambda, then the empty lambda.
        sleepViewModel.onEvent(
            SleepEvents.OnDownloadSleep(
                activity,
                context,
                DownloadExhaustedHandler(
                    context,
                    levelContext,
                    eventHelper,
                    navController
                ),
                MonthlyFirstDownloadHandler(levelContext, context, sleepViewModel, activity),
                {
                    // The description is set before the dialog is toggled on, so the upgrade text
                    // is already in place when the dialog appears.
                    levelContext.downloadDialogDescriptionText.value =
                        context.getString(R.string.upgradeForFeature2)
                    // Confirm logs a Payment page visit and then navigates to the payment screen
                    // tagged Sleep Music. Cancel only hides the dialog and leaves the description
                    // text as it was set.
                    levelContext.toggleDownloadAvailableForPremiumDialog(
                        true,
                        confirmAction = {
                            eventHelper.pageVisitEvent(
                                pageName = "Payment",
                                imFrom = "Sleep Music",
                            )
                            navController.safeNavigate(
                                Screens.PaymentParent(
                                    imFrom = "Sleep Music",
                                )
                            )
                        },
                        cancelAction = {
                            levelContext.toggleDownloadAvailableForPremiumDialog(false)
                        })
                },
                {}
            )
        )
    }
}
