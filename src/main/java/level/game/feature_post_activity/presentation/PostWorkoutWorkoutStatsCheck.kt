/*
 * Starts a workout stats load only while the state has no weekly workout data.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal fun loadWorkoutStatsIfMissing(viewModel: PostActivityViewModel, state: State<PostActivityState>) {
	if (state.value.weeklyWorkoutData == null) {
		viewModel.loadWorkoutStats()
	}
}
