/*
 * Handles the not-now button by popping this destination off the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

class LevelNavGraph2_18_3(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
