package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry

/**
 * Holds the nav controller and event helper that the journey feedback screen uses.
 */
internal class PostActivityNavigationContent(
    val navHostController: NavHostController,
    val eventHelper: EventHelper
) {

    @Composable
    fun Content(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Share the view model with the parent graph entry when there is one
        val postActivityViewModel: PostActivityViewModel =
            backStackEntry.destination.parent?.route?.let { parentRoute ->
                remember(backStackEntry) {
                    // Looked up once per entry; if the parent entry is missing, the view model
                    // scoped to this entry is used instead.
                    navHostController.getSafeBackStackEntry(parentRoute)
                }?.let { parentEntry -> hiltViewModel<PostActivityViewModel>(parentEntry) }
            } ?: hiltViewModel<PostActivityViewModel>()

        val postActivityState = postActivityViewModel.postActivityState.collectAsState()
        // The State object itself is passed to the effect and action so they can read the value at
        // call time.
        val postActivityState1 = postActivityViewModel.postActivityState.collectAsState()

        val args: Screens.JourneyFeedbackScreen = backStackEntry.toRoute<Screens.JourneyFeedbackScreen>()
        // A missing or non-numeric id falls back to 1.
        val journeyId = args.journeyId?.toIntOrNull() ?: 1
        val seriesId = args.seriesId?.toIntOrNull() ?: 1

        // Null when PostActivity is not on the back stack
        val postActivityEntry: NavBackStackEntry? = remember(backStackEntry) {
            try {
                // getBackStackEntry throws when the destination is not on the back stack.
                navHostController.getBackStackEntry<Screens.PostActivity>()
            } catch (e: Exception) {
                null
            }
        }
        val args2: Screens.PostActivity? = postActivityEntry?.toRoute<Screens.PostActivity>()
        // Falls back to "10XP" when PostActivity is absent or has no gainedXp.
        val gainedXp = args2?.gainedXp ?: "10XP"

        // Keyed on Unit, so it runs once per composition entry and not on recompositions.
        LaunchedEffect(Unit) {
            postActivityEffect(postActivityViewModel, postActivityState1)
        }

        JourneyFeedbackScreen(
            seriesId = seriesId,
            journeyId = journeyId,
            onBackClicked = {
               onCloseFeedback()
            },
            onSendClicked = { args ->
                postActivityAction(eventHelper, navHostController, gainedXp, postActivityState1, args)
            },
            viewModel = postActivityViewModel,
            state = postActivityState.value
        )
    }
}
