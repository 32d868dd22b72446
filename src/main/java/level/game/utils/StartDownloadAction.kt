package level.game.utils

import android.content.Context
import androidx.navigation.NavHostController
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate
import level.game.level_resources.R

class StartDownloadAction(
    private val favoritesViewModel: FavouritesViewModel,
    private val levelContext: LevelContext,
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit {
    override fun invoke(
        context: Context,
        downloadAvai: (DownloadAvailabilityOptions) -> Unit,
        activity: ActivityResponse
    ) {
        // The three trailing lambdas are positional: quota exhausted, first download for a monthly
        // user, then premium only. Their order must match startDownload's parameters.
        favoritesViewModel.startDownload(
            activity = activity,
            context = context,
            {
                // `it` is inserted as a count, e.g. 10 gives "You have downloaded all 10 " plus
                // the resource text. Dismissing reopens nothing; it closes the dialog and clears
                // its callbacks and text.
                levelContext.toggleDownloadExhaustedDialog(
                    openDialog = true,
                    onUpgradePlanClick = {
                        eventHelper.pageVisitEvent("Payment", "My Favorite")
                        navController.safeNavigate(
                            Screens.PaymentParent(
                                previousPageName = "My Favorite"
                            )
                        )
                    },
                    onDismissClick = {
                        levelContext.toggleDownloadExhaustedDialog(
                            openDialog = false,
                            onUpgradePlanClick = null,
                            onDismissClick = null,
                            infoText = ""
                        )
                    },
                    infoText = "You have downloaded all $it ${context.getString(R.string.downloadExhausted)}"
                )
            }, { downloadsLeft ->
                levelContext.toggleMonthlyUserFirstDownloadDialog(
                    openDialog = true,
                    downloadClicked = {
                        favoritesViewModel.StartDownloadImmediately(activity, context)
                    }
                )
                // The texts are set after the dialog opens. For example, downloadsLeft = 3 gives
                // "3 Activities Left". Confirming starts the download through
                // StartDownloadImmediately.
                levelContext.monthlyUserFirstDownloadText.value =
                    "$downloadsLeft Activities Left"
                levelContext.monthlyUserFirstDownloadDesc.value =
                    "${context.getString(R.string.canDownloadOnly)} $downloadsLeft ${
                        context.getString(
                            R.string.activitiesWithCurrPlan
                        )
                    }"
            }, {
                // The description is written before the dialog opens so it shows the upgrade
                // message. Both payment paths log a "Payment" visit from "My Favorite" before
                // navigating.
                levelContext.downloadDialogDescriptionText.value =
                    context.getString(R.string.upgradeForFeature2)
                levelContext.toggleDownloadAvailableForPremiumDialog(
                    openDialog = true,
                    onSubscribeClick = {
                        eventHelper.pageVisitEvent("Payment", "My Favorite")
                        navController.safeNavigate(
                            Screens.PaymentParent(
                                previousPageName = "My Favorite"
                            )
                        )
                    },
                    onCloseClick = {
                        levelContext.toggleDownloadAvailableForPremiumDialog(
                            openDialog = false
                        )
                    }
                )
            }
        )
    }
}
