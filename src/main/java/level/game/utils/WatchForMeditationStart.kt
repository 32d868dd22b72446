/*
 * Moves the current user from the waiting screen to the meditation player once the meditation has
 * started. It reads three Compose State holders at call time: the local started flag, the room
 * details, and the current user. It navigates only when that user appears in room_users and the
 * room is active.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.feature_group_meditation.presentation.GroupMeditationState
import level.game.level_core.constants.Screens
import level.game.level_core.domain.User
import level.game.level_core.extensions.safeNavigate

fun watchForMeditationStart(
    roomId: String,
    navController: NavHostController,
    groupMeditationState: State<GroupMeditationState>,
    firebaseData: State<GroupMeditationRoomDetails?>,
    currentUserDetails: State<User>,
) {

    // A null hasMeditationStarted counts as not started.
    if (groupMeditationState.value.hasMeditationStarted == true) {
        firebaseData.value?.room_users?.let { roomUsers ->
            // Only the first matching entry of the current user in an active room counts
            for (user in roomUsers) {
                if (user.user_id == currentUserDetails.value.uuid) {
                    // break sits inside this branch, so an inactive room lets the loop keep
                    // scanning, though no later entry can navigate either.
                    if (firebaseData.value?.room_active == true) {
                        if (roomId.isNotEmpty()) {
                            navController.safeNavigate(
                                Screens.MediationPlayer(
                                    firebaseData.value?.media_id
                                        ?: "",
                                    roomId,
                                )
                            ) {
                                // Popping the waiting screen inclusively keeps Back from the
                                // player from returning to it.
                                popUpTo(Screens.GroupMeditationWaitingScreen()) {
                                    inclusive = true
                                }
                            }
                        }
                        // With an empty roomId the loop still stops here, without navigating.
                        break
                    }
                }
            }
        }
    }
}
