/*
 * Builds a click callback that navigates to the meditation player for the given room. The media id
 * is read from the room-details state only when the callback runs, so later updates are used.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_group_meditation.data.GroupMeditationRoomDetails
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal fun MediationPlayerAction(
    navController: NavHostController,
    roomId: String,
    firebaseData: State<GroupMeditationRoomDetails?>
): () -> Unit {
    return {
        navController.safeNavigate(
            Screens.MediationPlayer(
                firebaseData.value.getMediaIdFromFirebaseData(),
                roomId
            )
        )
    }
}

/**
 * A null details value or a null media_id gives an empty string.
 */
private fun GroupMeditationRoomDetails?.getMediaIdFromFirebaseData(): String {
    return this?.media_id ?: ""
}
