/*
 * Each invoke makes three view model requests in order: streak commitment data, stats for
 * activityType, then a referral link using context.
 */
package level.game.feature_post_activity.presentation

import android.content.Context

internal class PostActivityLoadEffect(
    private val postActivityViewModel: PostActivityViewModel,
    private val activityType: Int,
    private val context: Context
) {
    fun invoke() {
        postActivityViewModel.getStreakCommitmentData()
        postActivityViewModel.getPostActivityStats(activityType)
        postActivityViewModel.generateReferralLink(context)
    }
}
