/*
 * Pops the top back stack entry; it serves as the notification preferences screen's back callback.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class NotificationBackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
