/*
 * Entry composable for the main UI. It renders LevelUI with the window size class and the
 * activity's levelContext. Inside LevelUI's content lambda, it builds a LevelUiBoxContent and
 * invokes it with that lambda's BoxWithConstraintsScope receiver. Every other constructor argument
 * is forwarded unchanged, so this class and LevelUiBoxContent must list the same dependencies.
 */
package level.game

import androidx.compose.material3.DrawerState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_sleep.presentation.SleepViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.utils.NavigationItem
import android.content.Context
import androidx.compose.runtime.MutableState
import unnamed.LevelUI

/**
 * windowSizeClass is the only field not passed on to LevelUiBoxContent; only LevelUI uses it.
 */
class LevelUiContent(
    private val windowSizeClass: WindowSizeClass,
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
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // activity.levelContext is read on each composition, so LevelUI gets whatever config the
        // activity holds at that moment.
        LevelUI(
            windowSizeClass = windowSizeClass,
            config = activity.levelContext,
        ) {
            // A fresh LevelUiBoxContent is constructed on every recomposition of this lambda. Its
            // fields are all values passed in from here, and its Compose state (collectAsState,
            // rememberSaveable) is kept by the composition rather than by the instance.
            LevelUiBoxContent(
                activity = activity,
                drawerState = drawerState,
                currentBackStackEntry = currentBackStackEntry,
                navItems = navItems,
                rootState = rootState,
                scope = scope,
                context = context,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel,
                bodyMainViewModel = bodyMainViewModel,
                isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusic,
                isFreezeStreakCalled = isFreezeStreakCalled,
                meditationViewModel = meditationViewModel,
                sleepViewModel = sleepViewModel,
                courseAdsParam = courseAdsParam,
                observedPlayedMusic = observedPlayedMusic,
                isVerificationBoxShow = isVerificationBoxShow,
            )(this)
        }
    }
}
