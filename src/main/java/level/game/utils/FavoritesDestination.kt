/*
 * Shows the favourites destination. It decodes the route's typed arguments from the back-stack
 * entry, gets a Hilt view model, starts a one-time load for the route's activity type, and passes
 * the view model's favourites UI state to the screen. User actions go back through handler objects
 * and view-model method references that are tied to the navigation controller, the event helper
 * and the view model.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import level.game.feature_favourites.presentation.FavoritesScreen
import level.game.feature_favourites.presentation.FavouritesViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.DownloadAvailabilityOptions
import level.game.level_core.data.EventHelper
import unnamed.levelContext

class FavoritesDestination(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {

        // Uses an empty Bundle when the entry has no arguments, so decoding still runs against the
        // destination's declared arguments.
        val args = backStackEntry.arguments ?: Bundle()
        // Maps each declared argument name to its NavType, which decodeArguments needs to read
        // typed values out of the Bundle.
        val typeMap = backStackEntry.destination.arguments.mapValues { it.value.type }
        val route = Screens.FavoritesScreen.serializer().decodeArguments(args, typeMap)

        val viewModel: FavouritesViewModel = hiltViewModel()
        val state = viewModel.favoritesUiState.collectAsState()

        val activityType = route.activityType
        // Keyed on Unit, so the load starts once when this destination enters composition and not
        // on every recomposition.
        LaunchedEffect(Unit) {
            favouritesLoadEffect(viewModel, activityType)
        }

        val levelContext = levelContext()
        // startDownload turns each view-model download outcome into a DownloadAvailabilityOptions
        // value and hands it to the screen's onStatus callback.
        FavoritesScreen(
            eventHelper = eventHelper,
            onBack = FavouritesBackClick(navController),
            onCategorySelected = FavouritesCategorySelected(viewModel),
            deselectCategory = FavouritesDeselectClick(viewModel),
            onActivityClicked = FavoriteActivityClickHandler(levelContext, eventHelper, navController),
            favoriteScreenUiState = state.value,
            onRemovedFromFavs = RemoveFromFavouritesHandler(viewModel),
            startDownload = { context, onStatus, activity ->
                viewModel.startDownload(
                    activity, context,
                    onLimitExhausted = { onStatus(DownloadAvailabilityOptions.LimitExhausted(it)) },
                    onFirstDownload = { onStatus(DownloadAvailabilityOptions.MonthlyUserFirstDownload(it)) },
                    notAPremiumUser = { onStatus(DownloadAvailabilityOptions.NotAPremiumUser) }
                )
            },
            downloadMap = state.value.downloadMap,
            deleteActivity = viewModel::OnDeleteCLicked,
            onShareActivity = viewModel::ShareActivity,
            navigateToPremium = FavouritesPaymentClick(eventHelper, navController),
        )

    }
}
