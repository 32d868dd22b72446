package level.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens

/**
 * Runs the one-shot start-up work for the current route: app activity on the splash screen and
 * streak/upsell loading on the home screen. The two MutableState flags keep each step from
 * repeating on later calls.
 */
internal fun checkBackStackRoute(
    activity: MainActivity,
    todayViewModel: TodayViewModel,
    currentBackStackEntry: State<NavBackStackEntry?>,
    isAppActivityCalled: MutableState<Boolean>,
    insightsViewModel: PerformanceViewModel,
    bodyMainViewModel: BodySectionViewModel,
    isFreezeStreakCalled: MutableState<Boolean>
) {
    if (currentBackStackEntry.value?.destination?.route?.contains("SplashScreen") == true) {
            if (activity.rootViewModel.isUserLoggedIn() && !isAppActivityCalled.value) {
                // The reset lambda clears isFreezeStreakCalled, so the home branch loads streak
                // data again afterwards.
                activity.rootViewModel.callAppActivity(activity) {
                    insightsViewModel.onEvent(PerformanceEvents.ResetState)
                    todayViewModel.resetStates()
                    bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
                    isFreezeStreakCalled.value = false
                }
                // The flag is set straight after the call starts, not inside the callback, so a
                // repeat check while the call runs does not start a second one.
                isAppActivityCalled.value = true
            }
        } else {
            // The home route is matched by the simple class name of the HomeScreen destination
            if (currentBackStackEntry.value?.destination?.route?.contains(Screens.HomeScreen().javaClass.simpleName) == true) {
                // A user who signed in after the splash (onboarding or login) gets the user from the app activity call too.
                if (activity.rootViewModel.isUserLoggedIn() && activity.rootViewModel.homeScreenState.value.currentUser.uuid.isNullOrEmpty()) {
                    MainActivityCallAppAction(activity)()
                }
                // Runs once until the flag is cleared by a reset.
                if (!isFreezeStreakCalled.value) {
                    todayViewModel.resetDfad()
                    // The cast throws if userPremiumStatus does not hold a LevelUserType.
                    activity.rootViewModel.getUpsellAvailability(
                        activity.levelContext.userPremiumStatus.value as LevelUserType
                    )
                        activity.rootViewModel.loadStreakDataCommitmentData(
                            context = activity,
                            currentUserType = activity.levelContext.userPremiumStatus.value as LevelUserType
                        )

                    isFreezeStreakCalled.value = true
                }
            }
        }
}
