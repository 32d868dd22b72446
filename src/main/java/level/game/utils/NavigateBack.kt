/*
 * A callable object that pops one destination off the given controller's back stack each time it
 * is invoked.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class NavigateBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
