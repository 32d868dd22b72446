/*
 * Registers the sleep feature's screens as one nested navigation graph inside the caller's
 * NavHost. Each destination collects state from the single SleepViewModel it is given and starts a
 * load effect when it enters composition. It wraps the navController, eventHelper and caller
 * lambdas into the callbacks its screen receives. Because every destination reads the same view
 * model, data loaded on one sleep screen is still there when another opens.
 */
package level.game.feature_sleep

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import level.game.feature_sleep.presentation.SleepMainScreen
import level.game.feature_sleep.presentation.SleepMediationScreen
import level.game.feature_sleep.presentation.SleepMusicScreen
import level.game.feature_sleep.presentation.SleepSeriesScreen
import level.game.feature_sleep.presentation.SleepStoriesScreen
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import unnamed.levelContext

/**
 * Called while building a NavHost. Leaving the feature for search, downloads, favorites or see-all
 * goes through the lambdas passed in here, while moves between sleep screens use navController
 * directly.
 */
fun NavGraphBuilder.sleepNavGraph(
    eventHelper: EventHelper,
    navController: NavHostController,
    navigateToSearch: (String) -> Unit,
    navigateToDownloads: () -> Unit,
    navigateToFavorites: () -> Unit,
    sleepViewModel: SleepViewModel,
    bottomPadding: Dp,
    navigateToSeeAll: (String, List<ActivityResponse>, LevelContext) -> Unit
) {

    // Navigating to SleepParent opens SleepMainScreen, because it is the start destination. The
    // other four routes are reached only through navController.navigate calls made from inside
    // this graph.
    navigation<Screens.SleepParent>(
        startDestination = Screens.SleepMainScreen
    ) {
        // The LaunchedEffect keyed on Unit runs once each time this destination enters
        // composition. Recompositions caused by new state do not run it again.
        composable<Screens.SleepMainScreen> {
            // collectAsState recomposes this destination on every new sleepUiState emission. The
            // State object itself, not its value, goes to the loader, so the loader reads whatever
            // is current when it runs.
            val state = sleepViewModel.sleepUiState.collectAsState()
            val levelContext = levelContext()
            // Lists the shared view model already holds are not fetched again on return.
            LaunchedEffect(Unit) { loadSleepDataIfEmpty(sleepViewModel, state) }
            // The null-to-empty mapping below means a click with no sub-section reaches
            // openDetails as (activity, imFrom, ""). For example, (activity, "Home", null) becomes
            // (activity, "Home", "").
            val openDetails = ActivityDetailsOpener(eventHelper, navController, levelContext)
            SleepMainScreen(
                eventHelper = eventHelper,
                navigateToSleepMusicScreen = NavigateToSleepMusic(eventHelper, navController),
                navigateToSleepStoriesScreen = NavigateToSleepStories(eventHelper, navController),
                navigateToSleepMeditationScreen = NavigateToSleepMeditation(eventHelper, navController),
                onActivityClicked = { activity, imFrom, subSection -> openDetails(activity, imFrom, subSection ?: "") },
                navigateToSearch = SearchQueryHandler(navigateToSearch),
                sleepUiState = state.value,
                onEvent = SleepEventForwarder(sleepViewModel),
                navigateToDownloads = navigateToDownloads,
                navigateToFavorites = navigateToFavorites,
                loadingState = sleepViewModel.sectionsLoadingMap,
                bottomPadding = bottomPadding,
                navigateToPayment = OpenPaymentParent(navController),
                seeAllClicked = SleepSeeAllAction(navigateToSeeAll, levelContext),
                navigateToBlogs = BlogNavigator(eventHelper, navController),
            )
        }
        // Both state and downloadMap come from the same state.value read. They therefore always
        // reflect the same emission.
        composable<Screens.SleepMusicScreen> {
            val state = sleepViewModel.sleepUiState.collectAsState()
            val levelContext = levelContext()
            LaunchedEffect(Unit) { loadSleepDataIfEmpty(sleepViewModel, state) }
            SleepMusicScreen(
                state = state.value,
                navigateToDetails = ActivityDetailsNavigator(eventHelper, navController, levelContext),
                onBack = SleepPopBackAction(navController),
                navigateToSeeAll = SleepSeeAllHandler(navigateToSeeAll, levelContext),
                eventHelper = eventHelper,
                startDownload = SleepDownloadHandler(sleepViewModel, levelContext, eventHelper, navController),
                downloadMap = state.value.downloadMap,
                deleteActivity = SleepDeleteHandler(sleepViewModel),
                onFavouriteToggled = SleepFavoriteToggleHandler(sleepViewModel),
                onShareActivity = SleepShareHandler(sleepViewModel),
                onCheckFavourite = SleepCheckFavouriteHandler(sleepViewModel),
                navigateToPaymentPage = SleepPaymentHandler(navController),
            )
        }
        // Unlike the main, music and meditation screens, this destination passes a loader object
        // as the effect's block rather than calling loadSleepDataIfEmpty.
        composable<Screens.SleepStoriesScreen> {
            val state = sleepViewModel.sleepUiState.collectAsState()
            // Stories load here even if SleepMainScreen never fetched them.
            LaunchedEffect(Unit, SleepStoriesLoader(sleepViewModel, state))
            val levelContext = levelContext()
            SleepStoriesScreen(
                eventHelper = eventHelper,
                state = state.value,
                onEvent = StoriesEventDispatcher(sleepViewModel),
                navigateToDetails = ActivityDetailsOpener(eventHelper, navController, levelContext),
                // Story and meditation category clicks both open SleepSeriesScreen.
                onCategoryClick = { navController.navigate(Screens.SleepSeriesScreen) },
                onBack = SleepBackNavigation(navController),
                navigateToSeeAll = SeeAllHandler(navigateToSeeAll, levelContext),
            )
        }
        // This screen renders sleepSeriesUiState, a flow separate from sleepUiState. Its loader
        // gets only the view model and no state.
        composable<Screens.SleepSeriesScreen> {
            LaunchedEffect(Unit, SleepSeriesLoader(sleepViewModel))
            val levelContext = levelContext()
            // The trailing lambda handles item clicks. It builds a SleepDetailsNavigation on each
            // click and invokes it with the fixed labels "Sleep" and "Series".
            SleepSeriesScreen(eventHelper, sleepViewModel.sleepSeriesUiState.collectAsState().value, PopBackAction(navController)) {
                SleepDetailsNavigation(eventHelper, navController, levelContext)(it, "Sleep", "Series")
            }
        }
        // This destination uses the same conditional loading as the main and music screens.
        // Opening it after either of them does not refetch lists already held.
        composable<Screens.SleepMeditationScreen> {
            val state = sleepViewModel.sleepUiState.collectAsState()
            LaunchedEffect(Unit) { loadSleepDataIfEmpty(sleepViewModel, state) }
            val levelContext = levelContext()
            // Category clicks here push SleepSeriesScreen. Pressing back from there returns to
            // this screen.
            SleepMediationScreen(
                eventHelper = eventHelper,
                state = state.value,
                onBack = PopBackAction(navController),
                navigateToDetails = SleepDetailsNavigation(eventHelper, navController, levelContext),
                navigateToSeeAll = SeeAllEntryHandler(navigateToSeeAll, levelContext),
                onCategoryClick = { navController.navigate(Screens.SleepSeriesScreen) },
                onEvent = SeriesEventDispatcher(sleepViewModel),
            )
        }
    }
}
