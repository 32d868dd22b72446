/*
 * Builds the main app shell as one full-screen dark layer that holds the navigation graph, a
 * bottom mini player and a dialog layer. A keyed effect reacts to changes of the current user, and
 * a one-time effect asks for an app update. Two remembered states carry the update flag and
 * download progress: the update helper's callback and checkAppUpdate feed them, and the nav graph
 * reads them. The same route-and-playback test drives both the extra bottom padding and the mini
 * player's visibility, so the screen content moves clear of the player.
 */
package level.game

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope

import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_settings.ui.checkAppUpdate
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.ui.darkBackground
import level.game.ui.DialogsLayout
import level.game.utils.InAppUpdateHelper
import level.game.utils.LevelNavGraph

/**
 * Reading the value of rootState, networkStatus, isCurrentlyPlayingLiveMusic and courseAdsParam
 * here makes this composable recompose when any of them changes. Most of the other arguments are
 * handed on to the nav graph, either unchanged or wrapped in action objects built from the
 * activity.
 */
@Composable
fun MainScaffoldContent(
    paddingValues: PaddingValues,
    context: Context,
    scope: CoroutineScope,
    activity: MainActivity,
    todayViewModel: TodayViewModel,
    bodyMainViewModel: BodySectionViewModel,
    sleepViewModel: SleepViewModel,
    insightsViewModel: PerformanceViewModel,
    meditationViewModel: MeditationViewModel,
    networkStatus: State<NetworkConnectionManager.Status>,
    drawerState: DrawerState,
    observedPlayedMusic: State<CurrentPlayingMusic>,
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    currentScreenRoute: NavDestination?,
    typography: Typography,
    rootState: State<HomeScreenState>,
    courseAdsParam: MutableState<String>,
) {

    // Box children draw in declaration order, so the mini player is drawn above the nav graph and
    // DialogsLayout above both.
    BoxWithConstraints(
        modifier = Modifier
            .background(color = darkBackground)
            .fillMaxSize()
    ) {
        // Re-runs whenever the current user changes.
        LaunchedEffect(key1 = rootState.value.currentUser) {
            // If the user changes while a previous run is still active, that run's coroutine is
            // cancelled before the new one starts.
            onCreateUserEffect(rootState, activity)
        }
        // The target is 90.dp only while live music plays and the current route contains an entry
        // of screensToDisplayMiniPlayerOn; otherwise it is 0.dp, and the change animates. For
        // example, with playback on a matching route, the nav graph's bottomPadding becomes the
        // scaffold's bottom inset plus 90.dp, such as 56.dp + 90.dp = 146.dp, while musicPadding
        // gets only the 90.dp. This test matches the AnimatedVisibility condition, so both must
        // change together.
        val bottomPadding by animateDpAsState(targetValue = if (isCurrentlyPlayingLiveMusic.value && screensToDisplayMiniPlayerOn.any {
                // A null destination or null route counts as no match, so the padding stays at
                // 0.dp.
                currentScreenRoute?.route?.contains(
                    it!!
                ) ?: false
            }) 90.dp else 0.dp, label = "animate_the_bottom_padding_based_on_the_mini_player_visibility")

        // This flag is handed to checkAppUpdate and passed to the nav graph as a plain value. The
        // progress callback clears it once progress goes past 100.
        val updateAvailable = remember { mutableStateOf<Boolean>(false) }
        // Download progress starts at 0 and is read by the nav graph on every recomposition.
        val updateProgress = remember { mutableIntStateOf(0) }

        // The remember has no key, so the helper and its callback are built once for this call
        // site and keep writing to the same two state objects.
        val inAppUpdateHelper = remember {
            // Values above 100 end the update flow; otherwise the progress never goes backwards.
            InAppUpdateHelper(activity.eventHelper, context, downloadProgress = { progress ->
                if (progress > 100) {
                    // For example, progress 101 hides the update. updateProgress keeps its last
                    // value and is not reset.
                    updateAvailable.value = false
                } else {
                    // For example, with stored progress 40, a report of 30 leaves it at 40 and a
                    // report of 55 raises it to 55.
                    updateProgress.intValue = max(updateProgress.intValue, progress)
                }
            })
        }

        // The shell asks the store once for an update; the answer shows the update card on Today.
        LaunchedEffect(Unit) { checkAppUpdate(inAppUpdateHelper, updateAvailable) }

        // Nav graph for the main screens.
        LevelNavGraph(
            courseAdParam = courseAdsParam.value,
            inAppUpdateHelper = inAppUpdateHelper,
            updateAvailable = updateAvailable.value,
            isAffirmationVisited = activity.rootViewModel.isAffirmationVisited,
            updateProgress = updateProgress.intValue,
            musicPadding = bottomPadding,
            eventHelper = activity.eventHelper,
            navController = activity.navController,
            switchTabs = TabSwitchHandler(activity),
            openNavigationBar = OpenDrawerAction(scope, drawerState),
            userData = rootState.value.currentUser,
            intent = activity.intent,
            onEvents = activity.rootViewModel::onEvent,
            state = rootState.value,
            callDeeplinkAnalysis = DeepLinkHandler(activity),
            meditationViewModel = meditationViewModel,
            sleepViewModel = sleepViewModel,
            bodySectionViewModel = bodyMainViewModel,
            insightsViewModel = insightsViewModel,
            todayViewModel = todayViewModel,
            bottomPadding = paddingValues.calculateBottomPadding() + bottomPadding,
            isDrawerOpen = drawerState.isOpen,
            closeDrawer = drawerCloseAction(scope, drawerState),
            isNetworkConnected = networkStatus.value == NetworkConnectionManager.Status.Available,
            isLoggedIn = activity.rootViewModel.isUserLoggedIn(),
            reloadStreakCommitmentData = StreakDataLoader(activity),
            checkIfOnboardingTagsAreSaved = OnboardingTagsChecker(activity),
            noInternet = { activity.levelContext.toggleInternetAvailabilityDialog(true, { activity.finish() }, { activity.finish() }, false) },
            getTodaysTaskList = MainActivityTodaysTaskAction(activity),
            toggleTasksSheetVisibility = MainActivityToggleTaskSheetAction(activity),
            toggleRecommendationSheetVisibility = MainActivityToggleRecommendationSheetAction(activity),
            todayRecommendations = rootState.value.recommendations,
            reloadIapsData = MainActivityIapListAction(activity),
            onCourseAdSkipped = MainActivityCourseAdSkippedAction(activity),
            onUacDeeplinkFound = MainActivityUacParamsAction(activity),
            metaCourseAdParamFound = MainActivityMetaAdParamAction(activity),
            callAppActivity = MainActivityCallAppAction(activity),
        )
        // The mini player fades fully in and out, is pinned to the bottom centre of the box, and
        // overlays the nav graph.
        AnimatedVisibility(
            modifier = Modifier.align(Alignment.BottomCenter),
            visible = isCurrentlyPlayingLiveMusic.value && screensToDisplayMiniPlayerOn.any { currentScreenRoute?.route?.contains(it!!) ?: false },
            enter = fadeIn(initialAlpha = 0.0f),
            exit = fadeOut(targetAlpha = 0.0f)
        ) {
            // The player receives the playing-music and live-music state objects themselves rather
            // than their current values.
            MiniPlayerContent(
                paddingValues = paddingValues,
                typography = typography,
                currentPlayingMusic = observedPlayedMusic,
                context = context,
                activity = activity,
                scope = scope,
                isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusic,
                )
        }


        // The dialog layer is declared last so it draws above the nav graph and the mini player.
        DialogsLayout(activity.eventHelper)
    }
}
