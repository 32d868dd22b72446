/*
 * Builds a nested coach navigation graph whose start is a coach list and whose second destination
 * is a coach details page. Both destinations resolve `CoachViewModel` through the parent graph's
 * back stack entry when one is found, so the list and details share one view model and its state.
 * The list loads coaches only when that shared state is empty, forwards search text and opens
 * details with the coach id and name. The details page reads its route arguments, loads that coach
 * and connects screen callbacks to view model methods and navigation. Analytics calls go through
 * `eventHelper` before each navigation.
 */
package level.game.feature_coaches

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import level.game.feature_coaches.presentation.CoachDetailsScreen
import level.game.feature_coaches.presentation.CoachListScreen
import level.game.feature_coaches.presentation.CoachScreenEvents
import level.game.feature_coaches.presentation.CoachViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.getSafeBackStackEntry
import level.game.level_core.extensions.navigateToActivityDetails
import level.game.level_core.extensions.safeNavigate
import unnamed.levelContext

/**
 * Called as an extension inside a NavHost builder; `navHostController` must be the controller that
 * owns this graph, because parent entries are looked up on it.
 */
fun NavGraphBuilder.coachNavigation(
    eventHelper: EventHelper,
    navHostController: NavHostController
) {
    navigation<Screens.CoachParent>(
        startDestination = Screens.CoachListScreen
    ) {
        composable<Screens.CoachListScreen> {
            // The parent route is the route of the `CoachParent` graph. When it is null, or the
            // entry lookup returns null, `hiltViewModel()` scopes a separate view model to this
            // destination alone.
            val parentRoute = it.destination.parent?.route
            val viewModel: CoachViewModel = parentRoute?.let { route ->
                val parentEntry = remember(it) {
                    // `remember(it)` repeats the lookup only when the back stack entry changes,
                    // not on every recomposition.
                    navHostController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            } ?: hiltViewModel()


            val coachScreenState by viewModel.coachScreenState.collectAsState()
            val filteredCoaches by viewModel.filteredCoaches.collectAsState()
            val currentSearchText by viewModel.currentSearchText.collectAsState()
            // The effect runs once each time this destination enters composition. Because the view
            // model is shared, coming back from details finds coaches already loaded and skips a
            // second load.
            LaunchedEffect(Unit) {
                if(coachScreenState.coaches.isEmpty()){
                    viewModel.onEvent(CoachScreenEvents.LoadCoachList)
                }

            }

            CoachListScreen(
                state = coachScreenState,
                onNavigate = { coachId, coachName ->
                    eventHelper.buttonClickedEvent("Coach", "Mind", coachName)
                    eventHelper.pageVisitEvent("Coach Details", "Coach List", coachName)
                    navHostController.safeNavigate(Screens.CoachDetailsScreen(coachId, coachName))
                },
                coaches = filteredCoaches,
                onSearchTextChanged = {
                    if (it.isNotEmpty() && !coachScreenState.onSearchClicked) {
                        // The search event is logged only on the first non-empty text, for example
                        // the first typed letter. The flag set on the state then stops later
                        // keystrokes from logging again.
                        eventHelper.buttonClickedEvent("Search", "Mind", "Coach")
                        coachScreenState.onSearchClicked = true
                    }
                    viewModel.onEvent(CoachScreenEvents.OnSearchTextChanged(it))
                },
                currentSearchText = currentSearchText,
                onBack = { navHostController.popBackStack() },
            )
        }
        composable<Screens.CoachDetailsScreen> {
            // Missing route arguments become empty strings. An empty `coachId` is still passed to
            // `LoadCoachDetails`.
            val coachId = it.toRoute<Screens.CoachDetailsScreen>().coachId ?: ""
            val coachName = it.toRoute<Screens.CoachDetailsScreen>().coachName ?: ""
            val imFrom = it.toRoute<Screens.CoachDetailsScreen>().imFrom ?: ""

            val context = LocalContext.current
            val levelContext = levelContext()
            val parentRoute = it.destination.parent?.route
            // This uses the same parent-scoped lookup as the list, so details sees the coaches and
            // state the list already loaded.
            val viewModel: CoachViewModel = parentRoute?.let { route ->
                val parentEntry = remember(it) {
                    navHostController.getSafeBackStackEntry(route)
                }
                parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
            } ?: hiltViewModel()

            val userDetails by viewModel.currentUserDetails.collectAsState()
            val coachState by viewModel.coachScreenState.collectAsState()
            // Details are loaded each time this destination enters composition, even if the shared
            // state already holds them.
            LaunchedEffect(Unit) {
                viewModel.onEvent(CoachScreenEvents.LoadCoachDetails(coachId))
            }

            // When no name came with the route, such as a shared link without one, the name from
            // the loaded details is shown. Until those details arrive, the name is an empty
            // string.
            CoachDetailsScreen(
                state = coachState,
                coachName = if(coachName.isEmpty()) coachState.currentCoachDetails?.coach?.name ?: "" else coachName,
                onBack = {
                    // Leaving the coach's page saves and schedules a reminder of their most played activity.
                    viewModel.onEvent(CoachScreenEvents.BackPressedFromCoachDetails {})
                    if (imFrom == "Shareable Link") {
                        // A page opened from a shareable link has no list behind it. Back
                        // therefore goes to the home screen, and `popUpTo` with `inclusive`
                        // removes any existing home entry so that two do not stack.
                        navHostController.safeNavigate(
                            route = Screens.HomeScreen(),
                            builder = {
                                popUpTo(Screens.HomeScreen()) {
                                    inclusive = true
                                }
                            }
                        )
                    } else {
                        // In every other case, back simply returns to the previous entry, normally
                        // the list.
                        navHostController.popBackStack()
                    }
                },
                navigateToActivity = { activity, imFrom ->
                    // Activity type 2 is a meditation series
                    if(activity.activityType == 2 && (activity.seriesId ?: 0) > 0){
                        // Only type 2 activities with a positive `seriesId` log the series page
                        // visit. A null `seriesId` counts as 0 and is skipped. The lambda's
                        // `imFrom` is the value supplied by the screen, not the one from the
                        // route.
                        eventHelper.pageVisitEvent(
                            "Meditation Series List",
                            "Coach",
                            coachName
                        )
                    }
                    navigateToActivityDetails(
                        imFrom = imFrom,
                        subSection = coachName,
                        eventHelper = eventHelper,
                        activityResponse = activity,
                        isCurrentUserPremium = levelContext.isCurrentUserPremium.value,
                        navController = navHostController
                    )
                },
                onEvents = viewModel::onEvent,
                eventHelper = eventHelper,
                onShare = {
                    viewModel.onEvent(
                        CoachScreenEvents.onShareClicked(
                            context = context,
                            coachId = coachId
                        )
                    )

                },
                userName = userDetails.name ?: "",
                startDownload = viewModel::startDownload,
                downloadMap = coachState.downloadMap,
                deleteActivity = viewModel::deleteActivity,
                onFavouriteToggled = viewModel::onFavouriteToggled,
                onShareActivity = viewModel::onShareActivity,
                favouriteMap = coachState.favouriteMap,
                checkFavourite = viewModel::checkFavourite,
                navigateToPremium = {
                    eventHelper.pageVisitEvent("Payment", "Coach Details", coachName)
                    navHostController.safeNavigate(Screens.PaymentParent(false, "Coach Details"))
                },
                imFrom = imFrom
            )
        }

    }

}
