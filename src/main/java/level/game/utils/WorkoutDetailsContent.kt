/*
 * Composable for the single-workout details destination: it reads the route arguments, gets a
 * BodySectionViewModel scoped to the parent graph when it can, loads the workout once and wires
 * the play, back and payment callbacks. The Hilt-provided view model drives the screen, while the
 * injected bodySectionViewModel and meditationViewModel go only to the auto-DND effect.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute

import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.SingleWorkoutDetailsScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.safeNavigate

import unnamed.levelContext

class WorkoutDetailsContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
    private val bodySectionViewModel: BodySectionViewModel,
    private val meditationViewModel: MeditationViewModel
) {

    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val args = backStackEntry.toRoute<Screens.WorkoutDetailsScreen>()

        // Null route arguments become empty strings, so a missing activityId is passed on as an
        // empty string rather than null.
        val imFrom = args.imFrom.orEmpty()
        val isFromDeeplink = args.isFromDeeplink
        val subSection = args.subSection.orEmpty()
        val isFromDownloads = args.isFromDownloads
        val activityId = args.activityId.orEmpty()

        // Scope the view model to the parent graph's entry when one is on the back stack
        val parentEntry = backStackEntry.destination.parent?.route?.let { parentRoute ->
            remember(backStackEntry) { navController.getSafeBackStackEntry(parentRoute) }
        }
        // Falls back to the composition's owner when the destination has no parent route or
        // getSafeBackStackEntry returns null; with neither, checkNotNull throws
        // IllegalStateException.
        val localViewModelStoreOwner = checkNotNull(parentEntry ?: LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        val viewModel: BodySectionViewModel = hiltViewModel(viewModelStoreOwner = localViewModelStoreOwner)
        // The State itself is kept so it can be handed to AutoDndDialogEffect below, while state
        // unwraps its value for the screen.
        val workoutDetailsState = viewModel.singleWorkoutScreenState.collectAsState()
        val state by workoutDetailsState

        // Keyed on Unit, so the load runs once when this enters composition, not on recomposition;
        // a changed activityId in the same composition would not reload.
        LaunchedEffect(key1 = Unit) { LoadSingleWorkoutEffect(viewModel, activityId)() }

        val levelContext = levelContext()
        val context = LocalContext.current

        // Restarts whenever isAutoDndDialogVisible changes, cancelling any run still in progress.
        LaunchedEffect(state.isAutoDndDialogVisible) {
            AutoDndDialogEffect(
                levelContext = levelContext,
                workoutDetailsState = workoutDetailsState,
                bodySectionViewModel = bodySectionViewModel,
                context = context,
                meditationViewModel = meditationViewModel
            )()
        }

        SingleWorkoutDetailsScreen(
            eventHelper = eventHelper,
            state = state,
            onAction = BodySectionEventHandler(viewModel),
            onPlayClicked = WorkoutVideoNavigation(eventHelper, imFrom, subSection, activityId, navController, isFromDownloads),
            isFromDownloads = isFromDownloads,
            onBackClicked = {
                navController.popBackStack()
                if (isFromDeeplink) navController.safeNavigate(Screens.HomeScreen()) {
                    // For deep-link entries, popUpTo with inclusive removes any existing Home
                    // entry, so the newly opened Home is the only one on the stack.
                    popUpTo(Screens.HomeScreen()) { inclusive = true }
                }
            },
            onPaymentClicked = {
                eventHelper.pageVisitEvent("Payment", "Body", "Single")
                navController.safeNavigate(Screens.PaymentParent(imFrom = "Body"))
            }
        )
    }
}
