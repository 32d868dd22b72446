/*
 * Back callback that pops the top entry off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class WidgetInfoBackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
