/*
 * Function object that, when invoked, pops the top entry off the navigation back stack.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
