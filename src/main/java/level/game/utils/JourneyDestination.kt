/*
 * Composable route content for the journey path screen. It resolves a JourneyViewModel, collects
 * its journey state and reads the journey id from the typed route. It then passes the state and a
 * set of handler objects, built from the shared navController and eventHelper, to
 * JourneyPathScreen. On first composition it also resets the audio view model and sets a
 * preference flag.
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
import level.game.feature_journey.presentation.JourneyPathScreen
import level.game.feature_journey.presentation.JourneyViewModel
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Route content for the journey screen. Every JourneyPathScreen callback is built from the same
 * navController, eventHelper and journeyId (or the journey state).
 */
internal class JourneyDestination(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Route of the graph that contains this destination. It is null when there is no parent
        // graph or that graph has no route.
        val parentRoute = it.destination.parent?.route
        // Share the view model with the parent graph's back stack entry when one exists
        val vm = if (parentRoute == null) {
            hiltViewModel<JourneyViewModel>()
        } else {
            // Keyed on the entry, so the parent lookup runs once per back stack entry and not on
            // every recomposition. If the lookup returns null, the code falls back to a view model
            // scoped to this entry.
            val remoteRoot = remember(it) {
                navController.getSafeBackStackEntry(parentRoute)
            }
            remoteRoot?.let {
                hiltViewModel<JourneyViewModel>(it)
            } ?: hiltViewModel<JourneyViewModel>()
        }
        // The screen recomposes whenever journeyState emits. The State object itself goes to the
        // rating and activity handlers, so they read the current value when they run.
        val journeyState = vm.journeyState.collectAsState()

        val input = it.toRoute<Screens.JourneyScreen>()
        // A route without a journey id falls back to "1". For example, JourneyScreen(null) shows
        // journey "1".
        val journeyId = input.journeyId ?: "1"
        // Unlike vm, the audio view model is always resolved against this entry's own scope.
        val audioViewModel = hiltViewModel<AudioViewModel>()
        val context = levelContext()

        // Keyed on Unit, so it runs once when the destination enters composition. It does not run
        // again on recomposition or when the state changes.
        LaunchedEffect(Unit) {
            audioViewModel.resetStates()
            // The journey has started: Today's card says Continue from now on.
            context.dataPreferences.journeyStarted = true
        }

        // journeyData and state both come from the same journeyState.value read. The inline coach
        // and premium callbacks log a page visit with "Journey" as origin before they navigate.
        JourneyPathScreen(
            journeyId = journeyId,
            onEvent = JourneyEventHandler(journeyViewModel = vm),
            onBack = { navController.popBackStack() },
            journeyData = journeyState.value.journeyItem,
            activityClicked = StartActivityHandler(
                eventHelper = eventHelper,
                levelContext = context,
                journeyId = journeyId,
                navController = navController,
                journeyState = journeyState,
            ),
            state = journeyState.value,
            onJourneySelection = JourneySelectionHandler(
                eventHelper = eventHelper,
                navController = navController,
                journeyId = journeyId,
            ),
            navigateToMilestone = JourneyStageHandler(
                eventHelper = eventHelper,
                navController = navController,
                journeyId = journeyId,
            ),
            navigateToCoach = { coachId, coachName ->
                eventHelper.pageVisitEvent("Coach Details", "Journey", coachName)
                navController.safeNavigate(Screens.CoachDetailsScreen(coachId, coachName))
            },
            navigateToRatingPage = JourneyRatingHandler(
                eventHelper = eventHelper,
                navController = navController,
                journeyState = journeyState,
            ),
            navigateToPremium = {
                eventHelper.pageVisitEvent("Payment", "Journey")
                navController.safeNavigate(Screens.PaymentParent(false, "Journey"))
            },
        )
    }
}
