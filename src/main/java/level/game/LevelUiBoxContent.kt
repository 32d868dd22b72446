/*
 * Builds the main screen inside a BoxWithConstraintsScope. It collects the network status and
 * restarts a LevelUiLaunchedEffect whenever that status or the current back stack entry changes.
 * It locks orientation to a saved value and renders a ModalNavigationDrawer. The drawer sheet and
 * the main LevelUiScreen get the same drawerState, view models and shared mutable states. A change
 * made on one side, such as to isFreezeStreakCalled, is therefore seen by the other.
 */
package level.game

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.domain.NetworkConnectionManager
import level.game.level_core.extensions.LockScreenOrientation
import level.game.level_core.ui.levelCompactTypography
import level.game.utils.NavigationItem
import android.content.Context

/**
 * Holds every dependency as a constructor field so that the composable function type can later be
 * invoked with only the box scope. LevelUiContent builds it and invokes it with its own receiver.
 */
class LevelUiBoxContent(
    private val activity: MainActivity,
    private val drawerState: DrawerState,
    private val currentBackStackEntry: State<NavBackStackEntry?>,
    private val navItems: List<NavigationItem>,
    private val rootState: State<HomeScreenState>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    private val isFreezeStreakCalled: MutableState<Boolean>,
    private val meditationViewModel: MeditationViewModel,
    private val sleepViewModel: SleepViewModel,
    private val courseAdsParam: MutableState<String>,
    private val observedPlayedMusic: State<CurrentPlayingMusic?>,
    private val isVerificationBoxShow: MutableState<Boolean>,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(p1: BoxWithConstraintsScope) = with(p1) {
        // Until the flow emits, the status reads Unspecified, so the effect below first runs with
        // that value.
        val state = activity.networkConnectionManager.observe()
            .collectAsState(NetworkConnectionManager.Status.Unspecified)
        // A change to either key cancels the running block and starts it again. The same State
        // object is handed to the block so it can read the latest status.
        LaunchedEffect(
            key1 = state.value,
            key2 = currentBackStackEntry.value,
            block = LevelUiLaunchedEffect(activity, state, currentBackStackEntry),
        )

        // The initializer runs only when nothing is saved, giving 1. The value survives
        // recreation, and nothing in this file assigns it.
        var orientation by rememberSaveable(init = ScreenOrientationState)
        LockScreenOrientation(orientation = orientation)
        // Falls back to the compact typography when the activity's context supplies none.
        val levelTypography = activity.levelContext.typography ?: levelCompactTypography
        // Half-transparent black dims the content behind the open drawer.
        val scrimColor = Color.Black.copy(alpha = 0.5f)

        // With gestures disabled, the drawer opens and closes only through drawerState, which is
        // why the same instance goes to both the sheet and the screen. A new
        // ModalDrawerSheetContent is built and invoked each time the drawer content composes.
        ModalNavigationDrawer(
            gesturesEnabled = false,
            scrimColor = scrimColor,
            drawerContent = { ModalDrawerSheetContent(
                activity = activity,
                drawerState = drawerState,
                navItems = navItems,
                rootState = rootState,
                scope = scope,
                context = context,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                bodyMainViewModel = bodyMainViewModel,
                isCurrentlyPlayingLiveMusicState = isCurrentlyPlayingLiveMusic,
                isFreezeStreakCalledState = isFreezeStreakCalled,
            )() },
            drawerState = drawerState,
            content = LevelUiScreen(
                activity = activity,
                levelTypography = levelTypography,
                drawerState = drawerState,
                meditationViewModel = meditationViewModel,
                sleepViewModel = sleepViewModel,
                bodyMainViewModel = bodyMainViewModel,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                rootState = rootState,
                isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusic,
                context = context,
                state = state,
                courseAdsParam = courseAdsParam,
                observedPlayedMusic = observedPlayedMusic,
                isVerificationBoxShow = isVerificationBoxShow,
                currentBackStackEntry = currentBackStackEntry,
                isFreezeStreakCalled = isFreezeStreakCalled,
            ),
        )
    }
}
