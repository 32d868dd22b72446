/*
 * Builds a text callback that forwards each written chat string to the view model as an
 * OnChatWritten event.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal fun ChatWrittenAction(
    groupMeditationViewModel: GroupMeditationViewModel
): (String) -> Unit {
    return {
        groupMeditationViewModel.onEvent(GroupMeditationEvents.OnChatWritten(it))
    }
}
