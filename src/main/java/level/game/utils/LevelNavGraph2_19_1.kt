/*
 * Skip action for the notification page, which pops the back stack once.
 */
package level.game.utils

import androidx.navigation.NavHostController

class LevelNavGraph2_19_1(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
