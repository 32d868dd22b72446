/*
 * Removes the user from a room and returns home from the waiting room, as a () -> Unit callback.
 * The steps are the same as when leaving an active room: the removal event first, then navigation.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class LeaveWaitingRoomAndGoHome(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))

        // Pop the current screen and navigate to the home screen
        navController.popBackStack()
        // Because of launchSingleTop, a home screen already on top is reused rather than
        // duplicated.
        navController.safeNavigate(Screens.HomeScreen()) {
            launchSingleTop = true
        }
    }
}
