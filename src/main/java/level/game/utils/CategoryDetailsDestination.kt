/*
 * Registers the navigation destination for a meditation category screen. It reads the route
 * arguments, asks the shared view model for that category's meditations, and passes the view
 * model's state, download map and favourite map to MeditationCategoryDetails along with callbacks.
 * Most user actions become MeditationScreenEvents sent to the same view model. Activity taps,
 * search, back and premium prompts go through the NavHostController instead. Downloads started
 * from the list go through a SeriesDownloadStatusHandler, which can either open the payment screen
 * or start the download at once.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import level.game.feature_mind.presentation.screens.MeditationCategoryDetails
import level.game.feature_mind.presentation.screens.SeriesDownloadStatusHandler
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

fun NavGraphBuilder.categoryDetailsDestination(
    meditationViewModel: MeditationViewModel,
    eventHelper: EventHelper,
    navController: NavHostController
) = composable<Screens.CategoryDetailsScreen> {
    val screenData = it.toRoute<Screens.CategoryDetailsScreen>()

    // Null route values fall back to empty strings, so the screen, analytics and events always get
    // non-null text.
    val category = screenData.category ?: ""
    val categoryId = screenData.categoryId ?: ""

    val levelContext = levelContext()

    val thumbnailUrl = screenData.thumbnailUrl ?: ""

    // collectAsState makes this destination recompose whenever the view model's category state
    // emits, and each callback reads state.value when it runs.
    val state = meditationViewModel.categorisesMeditationScreenState.collectAsState()

    // Keyed on Unit, so this runs once each time the destination enters composition. Details
    // already loaded for this category are kept and not fetched again.
    LaunchedEffect(key1 = Unit) {
        // Coming back to the category that is already loaded finds equal ids and skips the fetch.
        // Opening a different category sends a load request for the new id.
        if (state.value.selectedCategoryId != categoryId) {
            meditationViewModel.onEvent(MeditationScreenEvents.LoadCategorisedMeditations(categoryId, false))
        }
    }
    // Records a payment page visit tagged with this category before navigating. The screen and the
    // download handler share this lambda, so both log the same event.
    val navigateToPremium = {
        eventHelper.pageVisitEvent(pageName = "Payment", imFrom = "Mind", subSection = category)
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Mind"))
    }
    // The availability callback parameter is ignored. This path asks the view model to download
    // the activity straight away, without the series status check that startDownload goes through.
    val downloadNow: (Context, (DownloadAvailabilityOptions) -> Unit, ActivityResponse) -> Unit = { context, _, activity ->
        meditationViewModel.onEvent(MeditationScreenEvents.StartDownloadImmediately(context, activity))
    }

    MeditationCategoryDetails(
        thumbnailUrl = thumbnailUrl,
        category = category,
        state = state.value,
        onActivityClicked = { activity, _, _ ->
            navigateToActivityDetails(
                eventHelper = eventHelper,
                imFrom = "Mind",
                subSection = category,
                navController = navController,
                activityResponse = activity,
                isCurrentUserPremium = levelContext.isCurrentUserPremium.value
            )
        },
        onEvents = meditationViewModel::onEvent,
        onBack = { navController.popBackStack() },
        navigateToSearch = { navController.safeNavigate(Screens.SearchScreen(activityType = 2, selectedCategory = category)) },
        eventHelper = eventHelper,
        startDownload = { context, _, activity ->
            meditationViewModel.onEvent(
                MeditationScreenEvents.StartDownloadFromSeries(
                    context,
                    SeriesDownloadStatusHandler(levelContext, context, navigateToPremium, downloadNow, activity),
                    activity
                )
            )
        },
        downloadMap = meditationViewModel.downloadStateMap,
        deleteActivity = { context, activity ->
            meditationViewModel.onEvent(MeditationScreenEvents.DeleteSingleMeditation(context, activity))
        },
        onFavouriteToggled = { meditationViewModel.onEvent(MeditationScreenEvents.OnFavouriteToggled(it, false)) },
        onShareActivity = { _, activity -> meditationViewModel.onEvent(MeditationScreenEvents.ShareMeditation(activity, false)) },
        onCheckFavourite = MeditationOnCheckFavourites(meditationViewModel),
        favouriteMap = meditationViewModel.favouriteMap,
        navigateToPremium = navigateToPremium
    )
}
