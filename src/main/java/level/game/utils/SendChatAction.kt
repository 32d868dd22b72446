/*
 * Builds a send-chat callback for one room that reads writtenText from the state each time it is
 * invoked, so text typed after the callback was created still counts.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationState
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal fun SendChatAction(
    groupMeditationViewModel: GroupMeditationViewModel,
    roomId: String,
    groupMeditationState: State<GroupMeditationState>
): () -> Unit {
    return {
        // Only send when something has been written
        if (groupMeditationState.value.writtenText.isNotEmpty()) {
            // The event carries only the room id, not the text.
            groupMeditationViewModel.onEvent(GroupMeditationEvents.SendChat(roomId))
        }
    }
}
