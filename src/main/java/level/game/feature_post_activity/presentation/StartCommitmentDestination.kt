/*
 * Composable navigation destination for the streak commitment screen that also routes what the
 * screen's buttons lead to. It reads the route arguments and gets a PostActivityViewModel scoped
 * to the parent graph's back stack entry when that entry exists, so sibling destinations share one
 * instance. The view model's state flow is collected into the screen. Start logs an event and
 * calls the view model's start method, whose callback leaves the screen. Skip logs an event and
 * leaves directly. The route's isFromCommitment flag picks plain popping or replacing this screen.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

class StartCommitmentDestination(
    private val navHostController: NavHostController,
    private val eventHelper: EventHelper,
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        val screenData = navBackStackEntry.toRoute<Screens.PostActivityStartCommitment>()
        // A null gainedXp falls back to the literal "10XP", so the screen text and the next routes
        // get a non-null value.
        val xp = screenData.gainedXp ?: "10XP"

        val context = levelContext()
        val routeData = navBackStackEntry.toRoute<Screens.PostActivityStartCommitment>()
        val isFromCommitment = routeData.isFromCommitment
        // Shares the view model with the parent graph's entry when there is one
        val parentRoute = navBackStackEntry.destination.parent?.route
        val viewModel: PostActivityViewModel = if (parentRoute == null) {
            hiltViewModel()
        } else {
            val parentEntry = remember(navBackStackEntry) {
                navHostController.getSafeBackStackEntry(parentRoute)
            }
            // If no parent entry is found on the back stack, the view model is scoped to this
            // entry instead.
            parentEntry?.let { hiltViewModel<PostActivityViewModel>(it) } ?: hiltViewModel()
        }
        val viewState = viewModel.postActivityState.collectAsState()
        StartStreakCommitmentScreen(
            isFromCommitment = isFromCommitment,
            xpText = xp.toString(),
            state = viewState.value,
            onDaySelectClick = viewModel::onStreakCommitmentSelected,
            onStartClick = {
                eventHelper.buttonClickedEvent(
                    "Start Commitment",
                    if (isFromCommitment) "Post Activity" else "Insight",
                    viewState.value.selectedCommitment
                )
                viewModel.startStreakCommitment {
                    if (isFromCommitment) {
                        // The flag is written to the previous entry's saved state before popping,
                        // so it is stored there when that entry becomes current again.
                        navHostController.previousBackStackEntry?.savedStateHandle?.set(
                            "isCommitmentStarted", true
                        )
                        navHostController.popBackStack()
                    } else {
                        // Popping before navigating removes this screen, so going back from the
                        // next screen skips it.
                        navHostController.popBackStack()
                        navHostController.safeNavigate(Screens.StreakCommitmentScreen(xp))
                    }
                }
            },
            onSkipClick = {
                eventHelper.buttonClickedEvent("Skip Commitment", "Post Activity")
                if (isFromCommitment) {
                    navHostController.popBackStack()
                } else {
                    // Only the non-commitment skip path asks for an activity data refresh before
                    // moving to the XP reward screen.
                    context.toggleRefreshActivitiesData(true)
                    navHostController.popBackStack()
                    navHostController.safeNavigate(Screens.XpRewardScreen(gainedXp = xp))
                }
            }
        )
    }
}
