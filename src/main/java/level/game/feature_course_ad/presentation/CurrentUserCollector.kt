/*
 * Copies each User the flow emits into the view model's currentUser state, replacing the previous
 * value outright.
 */
package level.game.feature_course_ad.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.domain.User

class CurrentUserCollector(private val viewModel :CourseViewModel): FlowCollector<User> {
    override suspend fun emit(value: User) {
        viewModel.currentUser.update {
            value
        }
    }
}
