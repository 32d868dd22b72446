/*
 * Copies each emitted User into view model state, together with two display fields derived from
 * it.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

class UserCollector(
    private val viewModel: PostActivityViewModel,
) : FlowCollector<User> {

    override suspend fun emit(value: User) {
        viewModel._postActivityState.update {
            // expPoints is xpoints as text, so 120 becomes "120". A null image_url is stored as an
            // empty string.
            it.copy(userData = value, expPoints = value.xpoints.toString(), userImageURL = value.image_url ?: "")
        }
    }
}
