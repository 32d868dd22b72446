/*
 * Starts the post-activity loads on PostActivityViewModel only for data the current
 * PostActivityState still lacks. The suspend overload covers feedback options and commitment days.
 * The other overload fetches stage data by parsed ids when only sharing, and otherwise copies the
 * given journey values into the current state.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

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

internal fun loadPostActivityData(postActivityViewModel: PostActivityViewModel, forShareOnly: Boolean, journeyId: String, stageId: String, journeyName: String, stageUrl: String, stageText: String, postActivityState: State<PostActivityState>) {
    if (postActivityState.value.commitmentDaysData.isEmpty()) {
        postActivityViewModel.getStreakCommitmentData()
    }
    if (forShareOnly) {
        // An id that is not a number falls back to 0, e.g. "12a" becomes 0 while "12" becomes 12.
        val convertedJourneyId = journeyId.toIntOrNull()?: 0
        val convertedStageId = stageId.toIntOrNull()?: 0
        postActivityViewModel.getStageData(convertedJourneyId, convertedStageId)
    } else {
        postActivityState.value.journeyName = journeyName
        postActivityState.value.stageUrl = stageUrl
        postActivityState.value.stageText = stageText
    }
}
