/*
 * When journeyReward is set, loads streak commitment data only if the state holds none, then
 * requests the journey reward.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.runtime.State

internal class JourneyRewardEffect(
    private val journeyReward: Boolean,
    private val postActivityViewModel: PostActivityViewModel,
    private val activityId: String?,
    private val journeyId: String?,
    private val state: State<PostActivityState>
) {
    fun invoke() {
        if(journeyReward) {
            if(state.value.commitmentDaysData.isEmpty()) {
                postActivityViewModel.getStreakCommitmentData()
            }
            // A null activityId becomes an empty string; journeyId passes through as is.
            postActivityViewModel.journeyReward(activityId ?: "", journeyId)
        }
    }
}
