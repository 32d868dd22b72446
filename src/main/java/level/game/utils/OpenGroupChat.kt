/*
 * Opens the group chat screen for a fixed room when invoked as a () -> Unit callback.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenGroupChat(
    private val roomId: String,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // An empty room id makes the call do nothing, so no chat opens without a room.
        if (roomId != "") {
            navController.safeNavigate(Screens.GroupMediationChatScreen(roomId))
        }
    }
}
