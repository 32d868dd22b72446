package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

/**
 * Fetches only what the state does not already hold, so repeated calls skip finished loads.
 */
suspend fun loadPostActivityData(
    postActivityViewModel: PostActivityViewModel,
    feedbackOptions: State<PostActivityState>
) {

    if (feedbackOptions.value.feedBackOptions == null) {
        postActivityViewModel.getFeedbackOptions()
    }

    if (feedbackOptions.value.commitmentDaysData.isEmpty()) {
        postActivityViewModel.getStreakCommitmentData()
    }
}
