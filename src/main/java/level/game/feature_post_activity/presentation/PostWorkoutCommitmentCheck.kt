/*
 * Requests streak commitment data only when the state has no commitment days yet.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal fun loadStreakCommitmentIfEmpty(viewModel: PostActivityViewModel, state: State<PostActivityState>) {
	if (state.value.commitmentDaysData.isEmpty()) {
		viewModel.getStreakCommitmentData()
	}
}
