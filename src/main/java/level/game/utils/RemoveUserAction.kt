/*
 * Builds a callback that, each time it runs, sends a RemoveUserFromTheRoom event for the fixed
 * room id to the view model.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal fun RemoveUserAction(
    groupMeditationViewModel: GroupMeditationViewModel,
    roomId: String
): () -> Unit {
    return {
        groupMeditationViewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))
    }
}
