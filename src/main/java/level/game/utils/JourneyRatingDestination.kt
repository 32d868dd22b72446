/*
 * Builds the composable content for the journey rating route by decoding the route's
 * Screens.JourneyRatingPage arguments, picking a JourneyViewModel, collecting its journeyState and
 * passing both into JourneyRatingScreen. Numeric arguments arrive as nullable strings and go
 * through toIntOrNull with 0 as the fallback, so "42" becomes 42 while null or "4x" become 0, and
 * missing text arguments become empty strings. Screen events reach the view model through
 * LevelNavGraph2_2_2, and closing goes through JourneyRatingCloseHandler.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import kotlin.text.toIntOrNull

import level.game.feature_journey.presentation.JourneyRatingScreen
import level.game.feature_journey.presentation.JourneyViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

fun JourneyRatingDestination(
    navController: NavHostController,
    eventHelper: EventHelper,
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        val screenObject = it.toRoute<Screens.JourneyRatingPage>()
        val activityRoute = it.destination.parent?.route
        // Prefer the parent graph's back stack entry as the view model owner, else the local owner.
        val journeyViewModel: JourneyViewModel =
            if (activityRoute == null) {
                // With no parent graph route, the view model is scoped to this destination's own
                // entry.
                hiltViewModel()
            } else {
                // Cached per back stack entry so recomposition repeats no lookup, and a null
                // result falls back to the local owner.
                remember(it) { navController.getSafeBackStackEntry(activityRoute) }
                    ?.let { entry -> hiltViewModel<JourneyViewModel>(entry) }
                    ?: hiltViewModel()
            }

        val state by journeyViewModel.journeyState.collectAsState()

        JourneyRatingScreen(
            loading = state.isLoading,
            activityId = screenObject.activityId?.toIntOrNull() ?: 0,
            seriesId = screenObject.seriesId?.toIntOrNull() ?: 0,
            journeyId = screenObject.journeyId?.toIntOrNull() ?: 0,
            ratingText = state.ratingText,
            ratingValue = state.rating,
            imageUrl = screenObject.imageUrl ?: "",
            seriesName = screenObject.seriesName ?: "",
            coachName = screenObject.coachName ?: "",
            onEvent = LevelNavGraph2_2_2(journeyViewModel),
            submitted = state.ratingSubmitted,
            closeScreen = JourneyRatingCloseHandler(eventHelper, navController),
        )
    }
