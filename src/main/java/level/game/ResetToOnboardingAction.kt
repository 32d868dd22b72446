/*
 * Builds the logout callback: it signs out, clears root, performance, today and body view-model
 * state plus the live-music and freeze-streak flags, then opens onboarding; clearing the
 * freeze-streak flag makes the next home visit reload streak data.
 */
package level.game

import android.content.Context
import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/**
 * Nothing runs until the returned lambda is invoked.
 */
internal fun resetToOnboardingAction(
    activity: MainActivity,
    context: Context,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
    bodyMainViewModel: BodySectionViewModel,
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>,
    isFreezeStreakCalled: MutableState<Boolean>
): () -> Unit = {
    activity.rootViewModel.logout(context)
    activity.rootViewModel.resetStates()
    isCurrentlyPlayingLiveMusic.value = false
    insightsViewModel.onEvent(PerformanceEvents.ResetState)
    isFreezeStreakCalled.value = false
    activity.rootViewModel.resetStates()
    todayViewModel.resetStates()
    bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
    activity.navController.safeNavigate(route = Screens.OnboardingParent) {
        // Popping up to and including the home destination leaves no signed-in home screen beneath
        // onboarding, so Back cannot return there.
        popUpTo(Screens.HomeScreen()) {
            inclusive = true
        }
    }
}
