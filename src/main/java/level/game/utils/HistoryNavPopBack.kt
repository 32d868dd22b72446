/*
 * Gives a () -> Unit that pops one entry off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class HistoryNavPopBack(val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
