/*
 * Back action that pops the top destination off navController's back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class PopBackAction(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
