package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

/**
 * Flow collector that stores each emitted user as the view model's current user.
 *
 * @param viewModel The parent ViewModel which holds the current user.
 */
internal class UserCollector(private val viewModel: TodayViewModel) :
    FlowCollector<User> {
    override suspend fun emit(user: User) {
        // Each emission replaces the current user outright, ignoring the previous value.
        viewModel.currentUser.update { currentUser ->
            user
        }
    }
}
