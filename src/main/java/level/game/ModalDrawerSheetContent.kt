/*
 * Renders the navigation drawer's sheet as a function object that can be passed wherever a plain
 * composable lambda is expected. It wraps NavDrawer in a dark ModalDrawerSheet and turns item
 * selection into two steps: closing the drawer, then calling navigateToClickedDrawerItem with the
 * activity's navigation controller, event helper, the current user and callbacks for logout and
 * app review. The logout callback resets the player, stops the meditation service and shows a
 * logout dialog. That dialog's confirm action is built from the three view models and the two
 * mutable flags held by this class.
 */
package level.game

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.event.HomeScreenState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.ui.darkBackground
import level.game.utils.NavDrawer
import level.game.utils.NavigationItem
import level.game.utils.navigateToClickedDrawerItem
import level.game.utils.stopMeditationService

/**
 * Every dependency is a constructor val captured once, so if the drawer state, scope, activity or
 * view models change, a new instance must be built for the sheet to use them.
 */
internal class ModalDrawerSheetContent(
    private val drawerState: DrawerState,
    private val navItems: List<NavigationItem>,
    private val rootState: State<HomeScreenState>,
    private val scope: CoroutineScope,
    private val activity: MainActivity,
    private val context: Context,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isCurrentlyPlayingLiveMusicState: MutableState<Boolean>,
    private val isFreezeStreakCalledState: MutableState<Boolean>,
) : @Composable () -> Unit {
    /**
     * rootState.value is read during composition here, so a change to HomeScreenState recomposes
     * the sheet and refreshes the user and plan that NavDrawer receives.
     */
    @Composable
    override fun invoke() {
        // Zero tonal elevation keeps the container at exactly darkBackground, because Material 3
        // otherwise tints elevated surfaces.
        ModalDrawerSheet(
            // The sheet fills the screen only while the drawer is heading to the open state
            modifier = Modifier.then(
                if (drawerState.targetValue == DrawerValue.Open) Modifier.fillMaxSize() else Modifier
            ),
            drawerContainerColor = darkBackground,
            drawerTonalElevation = 0.dp
        ) {
            // In onSelect the close is only launched on scope and not awaited, so navigation and
            // the logout callback start while the drawer may still be animating shut. Item clicks
            // go through drawerCloseAction instead.
            NavDrawer(
                navigationItems = navItems,
                onItemClick = drawerCloseAction(scope, drawerState),
                onSelect = { item ->
                    scope.launch { closeDrawerNested(drawerState) }
                    navigateToClickedDrawerItem(
                        item = item,
                        eventHelper = activity.eventHelper,
                        navController = activity.navController,
                        logoutCallback = {
                            activity.levelPlayerListener.resetPlayer()
                            context.stopMeditationService()
                            activity.levelContext.displayLogoutDialog(
                                isVisible = true,
                                // Logs out and opens onboarding, so the signed-out user leaves the app's screens.
                                confirmAction = resetToOnboardingAction(
                                    activity = activity,
                                    context = context,
                                    insightsViewModel = insightsViewModel,
                                    todayViewModel = todayViewModel,
                                    bodyMainViewModel = bodyMainViewModel,
                                    isCurrentlyPlayingLiveMusic = isCurrentlyPlayingLiveMusicState,
                                    isFreezeStreakCalled = isFreezeStreakCalledState,
                                ),
                                cancelAction = {}
                            )
                        },
                        currentUser = rootState.value.currentUser,
                        context = context,
                        requestAppReview = { activity.launchReviewFlow() }
                    )
                },
                currentPlan = rootState.value.currentUser
            )
        }
    }
}
