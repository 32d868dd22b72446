package level.game.feature_sleep

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import level.game.feature_sleep.presentation.SleepMainScreen
import level.game.feature_sleep.presentation.SleepMediationScreen
import level.game.feature_sleep.presentation.SleepMusicScreen
import level.game.feature_sleep.presentation.SleepStoriesScreen
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import unnamed.levelContext

/**
 * Every destination in this graph shares the one sleepViewModel passed in, so lists fetched on one
 * screen are already there on the others and survive moving between them.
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

    // Entering SleepParent always lands on SleepMainScreen; the other screens are reached only
    // through navigate calls from inside this graph.
    navigation<Screens.SleepParent>(
        startDestination = Screens.SleepMainScreen
    ) {
        composable<Screens.SleepMainScreen>(

        ) {
            val state = sleepViewModel.sleepUiState.collectAsState()
            val LevelContext = levelContext()
            // Runs once each time this entry enters composition. The isEmpty checks read the state
            // at launch, so returning from a sub-screen does not refetch lists the shared view
            // model already holds, while any still-empty list is requested again.
            LaunchedEffect(Unit) {
                if(state.value.music.isEmpty()) sleepViewModel.getSleepMusic()
                if(state.value.series.isEmpty()) sleepViewModel.getSleepSeries()
                if(state.value.stories.isEmpty()) sleepViewModel.getSleepStory()
                if(state.value.meditations.isEmpty()) sleepViewModel.getSleepMeditation()
            }
            SleepMainScreen(
                eventHelper,
                {
                    // Same event values as the "SleepMusicScreen" branch of menu_navigation, so
                    // both ways of reaching the music screen log alike.
                    eventHelper.sendEvent(
                        "explore",
                        "sleep_sounds_nav_click",
                        "explore",
                        "sleep",
                    )
                    navController.navigate(Screens.SleepMusicScreen)
                },
                {
                    eventHelper.sendEvent(
                        "stories",
                        "sleep_stories_nav_click",
                        "explore",
                        "sleep",
                    )
                    navController.navigate(Screens.SleepStoriesScreen)
                },
                {
                    eventHelper.sendEvent(
                        "meditations",
                        "sleep_meditation_nav_click",
                        "explore",
                        "sleep",
                    )
                    navController.navigate(Screens.SleepMeditationScreen)
                },
                { activityResponse: ActivityResponse, _: String, _: String ->
                    eventHelper.sendEvent(
                        "activity",
                        "activity_play",
                        "activity_id",
                        "${activityResponse.id}",
                    )
                    // LevelContext is read during composition and captured here, so the player
                    // receives the value current when this lambda was built.
                    navController.openPlayer(activityResponse, LevelContext)
                },
                // Kept across recompositions while navigateToSearch is unchanged
                remember(navigateToSearch) {
                    { query: String -> navigateToSearch(query) }
                },
                state.value,
                sleepViewModel::loadSection,
                navigateToDownloads,
                navigateToFavorites,
                sleepViewModel.sectionsLoadingMap,
                bottomPadding,
                { navController.navigateUp() },
                { sectionType, items ->
                    navigateToSeeAll(sectionType, items, LevelContext)
                },
                { eventType, params ->
                    when (eventType) {
                        "save" -> {
                            eventHelper.sendEvent(
                                "activity",
                                "activity_saved",
                                "activity_id",
                                "${params["id"]}",
                            )
                        }

                        "unsave" -> {
                            eventHelper.sendEvent(
                                "activity",
                                "activity_unsaved",
                                "activity_id",
                                "${params["id"]}",
                            )
                        }

                        "menu_navigation" -> {
                            // The type-safe route string is the destination's qualified name, so
                            // keeping the text after the last dot turns a route ending in
                            // ".SleepMusicScreen" into "SleepMusicScreen". A null destination or
                            // route gives null and matches no branch.
                            val currentRoute =
                                navController.currentDestination?.route?.substringAfterLast('.')
                            // Routes with no branch here, SleepMainScreen included, send no event.
                            when (currentRoute) {
                                "SleepMusicScreen" -> {
                                    eventHelper.sendEvent(
                                        "explore",
                                        "sleep_sounds_nav_click",
                                        "explore",
                                        "sleep",
                                    )
                                }

                                "SleepStoriesScreen" -> {
                                    eventHelper.sendEvent(
                                        "stories",
                                        "sleep_stories_nav_click",
                                        "explore",
                                        "sleep",
                                    )
                                }

                                "SleepMeditationScreen" -> {
                                    eventHelper.sendEvent(
                                        "meditations",
                                        "sleep_meditation_nav_click",
                                        "explore",
                                        "sleep",
                                    )
                                }

                                "SleepSeriesScreen" -> {
                                    eventHelper.sendEvent(
                                        "series",
                                        "sleep_series_nav_click",
                                        "explore",
                                        "sleep",
                                    )
                                }
                            }
                        }

                        else -> {
                        }
                    }
                },
            )
        }
        composable<Screens.SleepMusicScreen>(

        ) {
            val state = sleepViewModel.sleepUiState.collectAsState()
            val LevelContext = levelContext()
            SleepMusicScreen(
                state.value,
                { activityResponse, _, _ ->
                    eventHelper.sendEvent(
                        "activity",
                        "activity_play",
                        "activity_id",
                        "${activityResponse.id}",
                    )
                    navController.openPlayer(activityResponse, LevelContext)
                },
                { navController.navigateUp() },
                { sectionType, items ->
                    navigateToSeeAll(sectionType, items, LevelContext)
                },
                eventHelper,
                { activityResponse, _, _ ->
                    sleepViewModel.setCurrentActivity(activityResponse)
                    // Unlike the other play callbacks in this graph, this one records the activity
                    // on the view model before logging and opening the player.
                    eventHelper.sendEvent(
                        "activity",
                        "activity_play",
                        "activity_id",
                        "${activityResponse.id}",
                    )
                    navController.openPlayer(activityResponse, LevelContext)
                },
                state.value.downloadMap,
                { eventType, value ->
                    sleepViewModel.handleDownloadEvent(
                        eventType,
                        value
                    )
                },
                { sleepViewModel.cancelDownload(it) },
                { eventType, value ->
                    sleepViewModel.handleLikeEvent(
                        eventType,
                        value
                    )
                },
                { sleepViewModel.onEvent(it) },
                { navController.popBackStack() }
            )
        }
        composable<Screens.SleepStoriesScreen>(

        ) {
            val state = sleepViewModel.sleepUiState.collectAsState()
            // Guarded like the main screen, so stories load even if SleepMainScreen never fetched
            // them, and are not fetched again when already present.
            LaunchedEffect(Unit) {
                if(state.value.stories.isEmpty()) sleepViewModel.getSleepStory()
            }
            val LevelContext = levelContext()
            SleepStoriesScreen(
                eventHelper,
                state.value,
                { sleepViewModel.onEvent(it) },
                { activityResponse, _, _ ->
                    eventHelper.sendEvent(
                        "activity",
                        "activity_play",
                        "activity_id",
                        "${activityResponse.id}",
                    )
                    navController.openPlayer(activityResponse, LevelContext)
                },
                {
                    // The category is only logged as text; navigation below passes nothing about
                    // it to the next screen.
                    eventHelper.sendEvent(
                        "sleep_stories",
                        "sleep_stories_category_click",
                        "category_name",
                        "$it"
                    )
                    // Story and meditation category clicks both open the same SleepSeriesScreen
                    // destination.
                    navController.navigate(Screens.SleepSeriesScreen)
                },
                { navController.navigateUp() },
                { sectionType, items ->
                    navigateToSeeAll(sectionType, items, LevelContext)
                }
            )
        }
        composable<Screens.SleepSeriesScreen>(

        ) {
            // This entry shows no UI of its own. Unlike the main screen, it calls getSleepSeries
            // every time it enters composition, whether or not series are already loaded.
            LaunchedEffect(Unit) {
                sleepViewModel.getSleepSeries()
            }
        }
        composable<Screens.SleepMeditationScreen>(

        ) {
            val LevelContext = levelContext()
            // Taking .value here reads a snapshot each recomposition; any change to sleepUiState
            // recomposes this entry and passes the new state on.
            val state = sleepViewModel.sleepUiState.collectAsState().value
            SleepMediationScreen(
                eventHelper,
                state,
                { navController.navigateUp() },
                { activityResponse, _, _ ->
                    eventHelper.sendEvent(
                        "activity",
                        "activity_play",
                        "activity_id",
                        "${activityResponse.id}",
                    )
                    navController.openPlayer(activityResponse, LevelContext)
                },
                { sectionType, items ->
                    navigateToSeeAll(sectionType, items, LevelContext)
                },
                {
                    eventHelper.sendEvent(
                        "sleep_meditation",
                        "sleep_meditation_category_click",
                        "category_name",
                        "$it"
                    )
                    // Same target as the story category click; the clicked category reaches the
                    // analytics event only.
                    navController.navigate(Screens.SleepSeriesScreen)
                },
                sleepViewModel::onEvent
            )
        }
    }
}
