/*
 * Reports to the view model whether the gained reward text mentions coins, matched
 * case-insensitively, so "50 Coins" gives true.
 */
package level.game.utils

import level.game.feature_post_activity.presentation.PostActivityViewModel

class RewardEarnedCheck(
    private val viewModel: PostActivityViewModel,
    private val gainedXp: String
) {
    operator fun invoke() {
        viewModel.onRewardEarned(gainedXp.contains("coins", ignoreCase = true))
    }
}
