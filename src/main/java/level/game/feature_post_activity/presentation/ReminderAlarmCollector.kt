/*
 * Collects reminder alarm lists into view model state, keeping only the count.
 */
package level.game.feature_post_activity.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.room.entities.ReminderAlarm

class ReminderAlarmCollector(
    private val viewModel: PostActivityViewModel,
) : FlowCollector<List<ReminderAlarm>> {

    override suspend fun emit(value: List<ReminderAlarm>) {
        viewModel._postActivityState.update {
            // Each emission overwrites the previous count, and an empty list stores 0.
            it.copy(reminderAlarms = value.size)
        }
    }
}
