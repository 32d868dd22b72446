/*
 * Shows the coach details screen for one navigation back-stack entry. It reads the coach id, name
 * and origin from the typed route, and takes a CoachViewModel from the parent graph's entry when
 * there is one. It then starts a single load of the coach's details and collects the view model's
 * user state and screen state. Back and history presses either send an event or log a click, and
 * then pop the back stack. Downloads, deletion, favourites and sharing are passed straight to view
 * model methods.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_coaches.presentation.CoachDetailsScreen
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

@kotlin.OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.ExperimentalSerializationApi::class)
@Suppress(names = ["EXPOSED_PARAMETER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PROPERTY_TYPE"])
internal class CoachDetailsDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Any missing route field becomes an empty string. The route is decoded again for each of
        // the three fields.
        val coachId = backStackEntry.toRoute<Screens.CoachDetailsScreen>().coachId ?: ""
        val coachName = backStackEntry.toRoute<Screens.CoachDetailsScreen>().coachName ?: ""
        val imFrom = backStackEntry.toRoute<Screens.CoachDetailsScreen>().imFrom ?: ""
        val context = LocalContext.current
        // Share the view model with the parent graph entry when there is one
        val parentRoute = backStackEntry.destination.parent?.route
        // The parent lookup is remembered per back-stack entry, so it runs once for each entry
        // rather than on every recomposition.
        val parentEntry = parentRoute?.let { route ->
            remember(backStackEntry) { navController.getSafeBackStackEntry(route) }
        }
        // If there is no parent route or no parent entry, the view model comes from
        // hiltViewModel's default owner instead.
        val sharedViewModel =
            parentEntry?.let { hiltViewModel<CoachViewModel>(viewModelStoreOwner = it) }
                ?: hiltViewModel<CoachViewModel>()
        val userDetails by sharedViewModel.currentUserDetails.collectAsState()
        val coachScreenState by sharedViewModel.coachScreenState.collectAsState()
        // Keyed only on Unit, so the load runs once when this destination enters composition. A
        // later recomposition does not run it again, even if coachId changes.
        LaunchedEffect(Unit, CoachLoadEffect(sharedViewModel, coachId))
        val screenName = levelContext()
        CoachDetailsScreen(
            coachScreenState,
            coachName.ifEmpty {
                coachScreenState.currentCoachDetails?.coach?.name ?: ""
            },
            {
                // Leaving the coach's page saves and schedules a reminder of their most played activity.
                sharedViewModel.onEvent(CoachScreenEvents.BackPressedFromCoachDetails {})
                // The back event is sent to the view model before the entry is popped. Its
                // completion callback does nothing.
                navController.popBackStack()
            },
            { _, _ ->
                eventHelper.buttonClickedEvent(
                    "coach_details",
                    "checkout_button",
                )
            },
            sharedViewModel::onEvent,
            eventHelper,
            {
                // Sharing uses the composition's context and the coachId taken from the route, not
                // the id of the loaded coach.
                sharedViewModel.onEvent(CoachScreenEvents.onShareClicked(context = context, coachId = coachId))
            },
            userDetails.name ?: "",
            imFrom,
            sharedViewModel::startDownload,
            coachScreenState.downloadMap,
            sharedViewModel::deleteActivity,
            sharedViewModel::onFavouriteToggled,
            sharedViewModel::onShareActivity,
            coachScreenState.favouriteMap,
            sharedViewModel::checkFavourite,
            {
                // The history press is logged under "My Coaches" and then only pops the back
                // stack.
                eventHelper.buttonClickedEvent(
                    "My Coaches",
                    "view_history",
                )

                navController.popBackStack()
            }
        )
    }
}
