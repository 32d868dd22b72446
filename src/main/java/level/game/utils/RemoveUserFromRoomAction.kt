/*
 * Callback that asks the group meditation view model to remove the user from the room given at
 * construction. roomId is passed as is, whether empty or not.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

class RemoveUserFromRoomAction(
    private val groupMeditationViewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        groupMeditationViewModel.onEvent(
            GroupMeditationEvents.RemoveUserFromTheRoom(
                roomId
            )
        )
    }

}
