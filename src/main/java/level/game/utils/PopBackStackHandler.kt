/*
 * Callback that pops the top destination off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackHandler(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
