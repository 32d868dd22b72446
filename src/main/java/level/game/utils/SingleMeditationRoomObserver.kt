/*
 * Starts observing group meditation room data only when roomId is non-empty; an empty id makes no
 * call.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal fun SingleMeditationRoomObserver(roomId: String, groupMeditationViewModel: GroupMeditationViewModel) {
    if (roomId.length > 0) {
        groupMeditationViewModel.observeRoomData(roomId)
    }
}
