/*
 * Composable navigation destination for a language's details screen. It reads the language id from
 * the route and obtains a MeditationViewModel, shared with the parent graph's entry where
 * possible. It then asks the view model to select that language once per id and renders the screen
 * from the collected UI state. Screen callbacks become view-model events or navigation through the
 * shared controller, and analytics and premium entry are tagged "Language".
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_mind.presentation.screens.LanguageDetailsScreen
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

internal class LanguageDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        animationScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val args = navBackStackEntry.toRoute<Screens.LanguageDetailsScreen>()
        // A null id falls back to an empty string, so the selection check below always compares
        // against a non-null key.
        val languageId = args.languageId ?: ""
        // Scope MeditationViewModel to the parent graph's back stack entry when one is available
        val parentRoute = navBackStackEntry.destination.parent?.route
        val meditationViewModel: MeditationViewModel = if (parentRoute != null) {
            // Keyed on the back stack entry, so the parent lookup runs once per entry instead of
            // on every recomposition.
            val parentBackStackEntry = remember(navBackStackEntry) {
                navController
                    .getSafeBackStackEntry(parentRoute)
            }
            // If the parent entry cannot be found, a view model from the current owner is used,
            // which then holds no state shared with sibling screens.
            parentBackStackEntry?.let { hiltViewModel<MeditationViewModel>(it) }
                ?: hiltViewModel<MeditationViewModel>()
        } else {
            hiltViewModel<MeditationViewModel>()
        }
        // The level context is read again inside the activity-click lambda, so premium status is
        // taken at click time, not when the lambda is built.
        val context = levelContext()

        // Collected as Compose state, so each new UI state emitted by the view model recomposes
        // this destination.
        val languageDetailsState = meditationViewModel.languageDetailsUiState.collectAsState()
        
        // Re-run whenever languageId changes; a language already shown is not fetched again.
        LaunchedEffect(languageId) {
            // For example, returning to id X while the state already holds language X sends no
            // event and keeps the loaded data, while id Y triggers a new selection.
            if (languageDetailsState.value.selectedLanguage?.id != languageId) {
                meditationViewModel.onEvent(MeditationScreenEvents.OnLanguageSelected(languageId))
            }
        }
        // Empty until a language is loaded; it is captured as the sub-section of the
        // activity-details navigation.
        val languageName = languageDetailsState.value.selectedLanguage?.name ?: ""

        // Search opens with activity type 2, back pops the stack, and downloads, deletes,
        // favourites and shares all become MeditationScreenEvents on the same view model.
        LanguageDetailsScreen(
            eventHelper = eventHelper,
            state = languageDetailsState.value,
            onActivityClicked = { activity ->
                navigateToActivityDetails(
                    eventHelper = eventHelper,
                    imFrom = "Language",
                    subSection = languageName,
                    navController = navController,
                    activityResponse = activity,
                    isCurrentUserPremium = context.isCurrentUserPremium.value
                )
            },
            onEvents = meditationViewModel::onEvent,
            onBack = { navController.popBackStack() },
            allLanguages = languageDetailsState.value.allLanguages,
            onSearch = { navController.safeNavigate(Screens.SearchScreen(activityType = 2)) },
            navigateToSeeAll = SeeAllAction(context, eventHelper, navController),
            startDownload = { ctx, downloadTrigger, activity ->
                meditationViewModel.onEvent(MeditationScreenEvents.StartDownloadFromSeries(ctx, downloadTrigger, activity))
            },
            downloadMap = meditationViewModel.downloadStateMap,
            deleteActivity = { ctx, activity ->
                meditationViewModel.onEvent(MeditationScreenEvents.DeleteSingleMeditation(ctx, activity))
            },
            onFavouriteToggled = { meditationViewModel.onEvent(MeditationScreenEvents.OnFavouriteToggled(it, false)) },
            onShareActivity = { _, activity -> meditationViewModel.onEvent(MeditationScreenEvents.ShareMeditation(activity, false)) },
            favouriteMap = meditationViewModel.favouriteMap,
            checkFavorite = MeditationOnCheckFavourites(meditationViewModel),
            navigateToPremium = { navController.safeNavigate(Screens.PaymentParent(imFrom = "Language")) }
        )
    }
}
