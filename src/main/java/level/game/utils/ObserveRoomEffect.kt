/*
 * Suspending wrapper that starts the view model's room-data observation for one room id.
 */
package level.game.utils

import level.game.feature_group_meditation.presentation.GroupMeditationViewModel

internal suspend fun observeRoomEffect(
    groupMeditationViewModel: GroupMeditationViewModel,
    roomId: String
) {
    groupMeditationViewModel.observeRoomData(roomId)
}
