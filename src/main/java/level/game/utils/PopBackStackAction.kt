/*
 * Offers back navigation in two forms: a class wrapping one NavHostController, and a curried
 * function value that builds such a callback for any controller.
 */
package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackAction(
        private val navController: NavHostController
    ) : () -> Unit {
        override fun invoke() {
            navController.popBackStack()
        }
    }

val popBackStackAction: (NavHostController) -> () -> Unit = { navController: NavHostController ->
    {
        navController.popBackStack()
    }
}
