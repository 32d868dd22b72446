package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

/**
 * Only sends the removal event. Unlike LeaveRoomAndGoHome, it does not navigate.
 */
class RemoveUserFromRoom(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
    }
}
