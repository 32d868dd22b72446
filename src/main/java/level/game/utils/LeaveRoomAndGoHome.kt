/*
 * Leaves a group meditation room and returns home, packaged as a no-argument function object that
 * can be passed wherever a () -> Unit callback is expected. The removal event is sent to the view
 * model before any navigation happens.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.feature_group_meditation.presentation.GroupMeditationEvents
import level.game.feature_group_meditation.presentation.GroupMeditationViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class LeaveRoomAndGoHome(
    private val viewModel: GroupMeditationViewModel,
    private val roomId: String,
    private val navController: NavHostController
) : () -> Unit  {
    override fun invoke() {
        viewModel.onEvent(GroupMeditationEvents.RemoveUserFromTheRoom(roomId))

        // Pop the current screen and navigate to the home screen
        navController.popBackStack()
        // launchSingleTop keeps a second copy of the home screen from being stacked when home is
        // already on top.
        navController.safeNavigate(Screens.HomeScreen()) {
            launchSingleTop = true
        }
    }
}
