/*
 * Renders the workout series details destination. It decodes typed route arguments from the back
 * stack entry, chooses a BodySectionViewModel scoped to the parent graph entry when one exists,
 * and collects its series screen state. Two launched effects load the series and check the auto
 * do-not-disturb dialog, and that state plus the navigation callbacks go to WorkoutSeriesScreen.
 */
package level.game.utils

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.serialization.decodeArguments
import androidx.compose.animation.AnimatedContentScope
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.screens.PopBackAndHomeOnDeeplink
import level.game.feature_body.presentation.screens.SeriesPaymentNavigation
import level.game.feature_body.presentation.screens.StartWorkoutNavigation
import level.game.feature_body.presentation.screens.WorkoutSeriesScreen
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import unnamed.levelContext

class WorkoutSeriesDetailsContent(
    private val navController: NavHostController,
    private val eventHelper: EventHelper,
    private val bodySectionViewModel: BodySectionViewModel,
    private val meditationViewModel: MeditationViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Falls back to an empty Bundle so decoding always gets one, even when the entry carries
        // no arguments.
        val args = backStackEntry.arguments ?: Bundle()
        // Maps each declared argument name to its NavType, which decodeArguments uses to read
        // typed values out of the Bundle.
        val argMap = backStackEntry.destination.arguments.mapValues { it.value.type }

        val decodedArgs = Screens.WorkoutSeriesDetailsScreen.serializer().decodeArguments(args, argMap)
        val isFromDeeplink = decodedArgs.isFromDeeplink
        // Null ids and labels become empty strings, so the loader and navigation callbacks below
        // receive non-null Strings.
        val seriesId = decodedArgs.seriesId.orEmpty()
        val imFrom = decodedArgs.imFrom.orEmpty()
        val subSection = decodedArgs.subSection.orEmpty()

        // Scope the view model to the parent graph's entry when it is on the back stack
        val graphRoute = backStackEntry.destination.parent?.route
        val workoutViewModel = graphRoute?.let {
            // Keyed on backStackEntry so the lookup runs once per entry, not on every
            // recomposition; with no parent route or no matching entry, the view model is scoped
            // to this destination instead.
            val graphEntry = remember(backStackEntry) { navController.getSafeBackStackEntry(it) }
            if (graphEntry != null) hiltViewModel<BodySectionViewModel>(graphEntry)
            else hiltViewModel<BodySectionViewModel>()
        } ?: hiltViewModel<BodySectionViewModel>()

        val workoutDetailsState = workoutViewModel.seriesWorkoutScreenState.collectAsState()

        val context = levelContext()
        val currentContext = LocalContext.current

        // The Unit key runs the data load once when this content enters composition, not again on
        // recomposition.
        LaunchedEffect(Unit) {
            SeriesDataLoader(workoutViewModel, seriesId, isFromDeeplink, workoutDetailsState)()
        }
        // Keyed on the dialog flag, so the check reruns, cancelling the previous run, each time
        // the flag changes.
        LaunchedEffect(workoutDetailsState.value.isAutoDndDialogVisible) {
            AutoDndDialogCheck(context, workoutDetailsState, bodySectionViewModel, currentContext, meditationViewModel)()
        }
        WorkoutSeriesScreen(
            eventHelper = eventHelper,
            navigateToPayments = SeriesPaymentNavigation(eventHelper, navController),
            workoutSeriesScreenState = workoutDetailsState.value,
            onEvent = BodySectionEventHandler(workoutViewModel),
            startWorkout = StartWorkoutNavigation(eventHelper, imFrom, subSection, navController),
            downloadStateMap = workoutViewModel.downloadStateMap,
            seriesItemsLikedState = workoutViewModel.seriesDetailsItemLikedMap,
            onBack = PopBackAndHomeOnDeeplink(navController, isFromDeeplink)
        )
    }
}
