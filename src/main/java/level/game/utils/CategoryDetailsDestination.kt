package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.feature_mind.presentation.screens.MeditationCategoryDetails
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate
import level.game.level_resources.R
import unnamed.levelContext

/**
 * Registers the category details route. The view model is passed in, not created here, so its
 * state can outlive this destination.
 */
fun NavGraphBuilder.categoryDetailsDestination(
    meditationViewModel: MeditationViewModel,
    eventHelper: EventHelper,
    navController: NavHostController
) = composable<Screens.CategoryDetailsScreen> {
    val screenData = it.toRoute<Screens.CategoryDetailsScreen>()

    // Missing route arguments become empty strings, so the screen and its actions always get
    // non-null values.
    val category = screenData.category ?: ""
    val categoryId = screenData.categoryId ?: ""

    val levelContext = levelContext()

    val thumbnailUrl = screenData.thumbnailUrl ?: ""

    val state = meditationViewModel.categorisesMeditationScreenState.collectAsState()

    // Keyed on Unit, so this runs once each time the destination enters composition. Details
    // already in state are kept and not fetched again.
    LaunchedEffect(key1 = Unit) {
        if (state.value.categoryDetails == null) {
            meditationViewModel.getSingleCategoryDetails(categoryId)
        }
    }


    MeditationCategoryDetails(
        thumbnail = thumbnailUrl,
        screenTitle = category,
        state = state.value,
        showMeditationAction = CategoryActivityAction(
            eventHelper,
            category,
            navController,
            levelContext

        ),
        activityId = ActivityIdAction(meditationViewModel),
        backNavigationAction = BackNavigationAction(navController),
        downloadAll = DownloadAllAction(eventHelper, category, navController),
        eventHelper = eventHelper,
        downloadThisMeditation = { context, downloadAvai, activity ->

            meditationViewModel.onEvent(
                MeditationScreenEvents.StartDownloadFromSeries(
                    context,
                    isSubscribed = {
                        if (it == DownloadAvailabilityOptions.NotAPremiumUser) {
                            // The description is set before the dialog is shown, so it appears on
                            // the first frame. If none of these branches match, no dialog is
                            // shown.
                            levelContext.downloadDialogDescriptionText.value =
                                context.getString(R.string.upgradeForFeature2)
                            levelContext.toggleDownloadAvailableForPremiumDialog(
                                show = true,
                                onUpgrade = upgradeToPremiumAction(navController, eventHelper),
                                onDismiss = {
                                    levelContext.toggleDownloadAvailableForPremiumDialog(
                                        false
                                    )
                                })

                        } else if (it is DownloadAvailabilityOptions.MonthlyUserFirstDownload) {
                            // Confirming sends StartDownloadImmediately with the same context and
                            // activity, so the availability check in StartDownloadFromSeries is
                            // not repeated.
                            levelContext.toggleMonthlyUserFirstDownloadDialog(true, {
                                meditationViewModel.onEvent(
                                    MeditationScreenEvents.StartDownloadImmediately(
                                        context,
                                        activity
                                    )
                                )
                            })
                            // These texts are set after the dialog is shown. Because they are
                            // state values, the dialog picks them up when they change. With a
                            // count of 3 this reads "3 Activities Left".
                            levelContext.monthlyUserFirstDownloadText.value =
                                "${it.count} Activities Left"
                            levelContext.monthlyUserFirstDownloadDesc.value =
                                context.getString(R.string.canDownloadOnly) + " ${it.count} " + context.getString(
                                    R.string.activitiesWithCurrPlan
                                )

                        } else if (it is DownloadAvailabilityOptions.LimitExhausted) {
                            // The upgrade action logs a Payment visit from Mind before navigating
                            // to PaymentParent at step index 1. Dismiss hides the dialog and
                            // clears its callbacks and message.
                            levelContext.toggleDownloadExhaustedDialog(
                                show = true,
                                onUpgrade = {
                                    eventHelper.pageVisitEvent(
                                        eventPageName = "Payment",
                                        previousPageName = "Mind",
                                        activityName = category,
                                    )
                                    navController.safeNavigate(
                                        Screens.PaymentParent(
                                            false,
                                            imFrom = "Mind"
                                        )
                                    )
                                },
                                onDismiss = {
                                    levelContext.toggleDownloadExhaustedDialog(false, null, null, "")
                                },
                                upgradeMessage = "You have downloaded all ${it.count} ${
                                    context.getString(
                                        R.string.downloadExhausted
                                    )
                                }"
                            )
                        }

                    },
                    activity
                )
            )
        },
        onDeleteMeditation = { contex, activity ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.DeleteSingleMeditation(
                    contex,
                    activity
                )
            )
        },
        toggleFav = {
            meditationViewModel.onEvent(
                MeditationScreenEvents.OnFavouriteToggled(
                    it,
                    false
                )
            )
        },
        shareMeditation = { contex, activity ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.ShareMeditation(
                    activity,
                    false
                )
            )
        },
        addToFavAction = FavouriteAction(meditationViewModel),
        downloadStateMap = meditationViewModel.downloadStateMap,
        shareTheCategory = ShareCategoryAction(eventHelper, category, navController),
        favouriteStateMap = meditationViewModel.favouriteMap
    )
}
