/*
 * Refreshes app data once whenever the shared refresh flag is set. It schedules the streak-widget
 * and product-health workers and stores today's date for the latter. It then starts parallel loads
 * of streak, body, analytics, today and meditation data in child coroutines of the given scope.
 * For a logged-in user, the app-activity call gets a callback that logs out and resets the root,
 * performance, today and body states.
 */
package level.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.feature_today.data.ProductHealthWorker
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.extensions.getTodaysDate

internal suspend fun onCreate23(
    activity: MainActivity,
    scope: CoroutineScope,
    bodyMainViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
    meditationViewModel: MeditationViewModel
) {
    // The flag is read once, when the function is called; if it is false, nothing is scheduled,
    // loaded or reset.
    if (activity.levelContext.shouldRefreshActivitiesData.value) {
        StreakWidgetWorker.enqueue(activity)
        // The day the product-health worker is scheduled, from which it counts the days to a lapse.
        activity.dataPreferencesManager.workerScheduleDate = getTodaysDate("yyyy/MM/dd")
        ProductHealthWorker.enqueue(activity)
        // Every load is its own child launch, so the loads run at the same time and none waits for
        // another to finish.
        scope.launch {
            launch { activity.loadStreakData() }
            launch { activity.loadBodyStats(bodyMainViewModel) }
            launch { activity.loadProfileAnalytics(insightsViewModel) }
            launch { activity.resetDfad(todayViewModel) }
            launch { activity.loadTodaysTask() }

            launch { activity.rootViewModel.getTodaysTask() }

            launch { meditationViewModel.updateContinuePlayingSection() }

            launch {
                if (activity.rootViewModel.isUserLoggedIn()) {
                    // The lambda runs the same logout-and-reset steps as MainActivityOnCreate241,
                    // except that it leaves the streak-freeze state untouched.
                    activity.rootViewModel.callAppActivity(activity) {
                        activity.rootViewModel.logout(activity)
                        insightsViewModel.onEvent(PerformanceEvents.ResetState)
                        activity.rootViewModel.resetStates()
                        todayViewModel.resetStates()
                        bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
                    }
                }
            }

            // This line runs as soon as the children are launched, not after they finish, so a
            // later call made while loads are still running already sees false and skips.
            activity.levelContext.toggleRefreshActivitiesData(false)
        }
    }
}
