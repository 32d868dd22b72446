/*
 * Makes sure the current user is in a group meditation room. It starts observing the room, then
 * sends AddUserToRoom unless the latest room snapshot already lists the user's uuid.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.domain.User

suspend fun observeGroupMeditationRoom(
    groupMeditationViewModel: GroupMeditationViewModel,
    roomId: String,
    currentUserDetails: State<User>,
    hostId: String,
    firebasedata: State<GroupMeditationRoomDetails?>
) {
    // The check below reads firebasedata as it is right now, so it does not wait for data from the
    // observation started here.
    groupMeditationViewModel.observeRoomData(roomId)
    // A user without a uuid is never added.
    if (currentUserDetails.value.uuid != null) {
        if (firebasedata.value?.room_users?.isNotEmpty() == true) {
            firebasedata.value?.room_users?.let {
                // User is already in the set
                for (item in it) {
                    // A match returns from the whole function, so no add event is sent; a null or
                    // empty user list goes to the else branch and adds the user.
                    if (item.user_id == currentUserDetails.value.uuid) {
                        return
                    }
                }
                groupMeditationViewModel.onEvent(
                    GroupMeditationEvents.AddUserToRoom(roomId, hostId)
                )

            }
        } else {
            groupMeditationViewModel.onEvent(
                GroupMeditationEvents.AddUserToRoom(roomId, hostId)
            )

        }

    }
}
