/*
 * Calls the view model's free-trial payment check only when the current premium status is trial;
 * other user types cause no call.
 */
package level.game.utils

import level.game.feature_post_activity.presentation.PostActivityViewModel
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType

class TrialUserPaymentCheck(
    private val levelContext: LevelContext,
    private val viewModel: PostActivityViewModel
) {
    operator fun invoke() {
        if (levelContext.userPremiumStatus.value == LevelUserType.TRIAL) {
            viewModel.shouldFreeTrialUserNavigateToPayment()
        }
    }
}
