/*
 * Sends the room-removal event in two ways: a callback that sends it on every call, and a suspend
 * function that sends it only when a flag in LevelContext is set.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.components.LevelContext

class RemoveUserFromRoom(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
    }
}

suspend fun removeUserFromRoom(
    levelContext: LevelContext,
    roomId: String,
    groupMeditationViewModel: GroupMeditationViewModel,
) {
    // Nothing happens while the context's removal flag is false.
    if (levelContext.removeUserFromRoom.value) {
        // An empty roomId leaves the flag untouched, so a later call with a real id can still send
        // the event.
        if (roomId.isNotEmpty()) {
            groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
            // The flag is toggled off only after the event is sent.
            levelContext.toggleRemoveFromRoomListener(false)

        }
    }
}
