/*
 * Registers the My downloads nested graph, which starts on the list screen and holds four offline
 * destinations beside it. Each destination looks up the graph's own back stack entry and asks Hilt
 * for its view model there. The list and whichever player it opens therefore get one
 * DownloadsViewModel instance for as long as the graph stays on the back stack. The list loads its
 * items when it is entered and hands its callbacks to small handler objects.
 */
package level.game.utils

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_downloads.presentation.DownloadsScreen
import level.game.feature_downloads.presentation.DownloadsViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import unnamed.levelContext

/**
 * My downloads: the list of downloaded activities, by category, with the delete mode, and the
 * offline players it opens. The view
 * model belongs to the nested graph, so the offline players opened from the list share it.
 */
fun NavGraphBuilder.downloadsNavigation(navController: NavHostController, eventHelper: EventHelper) {
    // startDestination makes the list the first screen shown when the graph is navigated to.
    navigation<Screens.DownloadsNavigation>(startDestination = Screens.DownloadsScreen) {
        composable<Screens.DownloadsScreen> { entry ->
            val graphEntry = remember(entry) { navController.getBackStackEntry<Screens.DownloadsNavigation>() }
            val viewModel: DownloadsViewModel = hiltViewModel(graphEntry)
            val state = viewModel.downloadsScreenState.collectAsState()
            // Keyed on Unit, so it runs each time this destination enters composition and not on
            // recomposition. The activity type to load is read from the graph route's arguments,
            // not from this screen's.
            LaunchedEffect(Unit) {
                loadDownloadedItemsIfEmpty(viewModel, graphEntry.toRoute<Screens.DownloadsNavigation>().activityType, state)
            }
            // The list state and the selection to delete both come from the graph-scoped view
            // model, so they survive a round trip to a player.
            DownloadsScreen(
                eventHelper = eventHelper,
                downloadUiState = state.value,
                onBack = DownloadsNavigation144(navController),
                onActivityClicked = DownloadActivityClickHandler(viewModel, levelContext(), eventHelper, navController),
                onEvents = DownloadEventForwarder(viewModel),
                activitiesToDelete = viewModel.selectedActivitiesToDelete
            )
        }
        // The offline players share the list's view model, whose activityToPlay the list set.
        composable<Screens.OfflineAudioMeditationPlayer> { entry ->
            val graphEntry = remember(entry) { navController.getBackStackEntry<Screens.DownloadsNavigation>() }
            OfflineMeditationPlayer(hiltViewModel(graphEntry), navController, eventHelper)
        }
        composable<Screens.OfflineMusicPlayer> { entry ->
            val graphEntry = remember(entry) { navController.getBackStackEntry<Screens.DownloadsNavigation>() }
            OfflineMusicPlayer(hiltViewModel(graphEntry), navController, eventHelper)
        }
        composable<Screens.OfflineSleepPlayer> { entry ->
            val graphEntry = remember(entry) { navController.getBackStackEntry<Screens.DownloadsNavigation>() }
            OfflineSleepPlayer(hiltViewModel(graphEntry), navController, eventHelper)
        }
        composable<Screens.OfflineWorkoutDetailsScreen> { entry ->
            val graphEntry = remember(entry) { navController.getBackStackEntry<Screens.DownloadsNavigation>() }
            OfflineWorkoutDetails(hiltViewModel(graphEntry), navController, eventHelper)
        }
    }
}
