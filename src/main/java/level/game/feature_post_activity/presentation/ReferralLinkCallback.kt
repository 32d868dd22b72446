/*
 * Stores each received link string as referralLink in the view model state.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.update

class ReferralLinkCallback(
    private val viewModel: PostActivityViewModel,
) : Function1<String, Unit> {

    override fun invoke(shortL: String) {
        // update retries the copy if the state changes concurrently.
        viewModel._postActivityState.update {
            it.copy(referralLink = shortL)
        }
    }
}
