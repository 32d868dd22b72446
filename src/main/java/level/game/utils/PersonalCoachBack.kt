/*
 * Callable back action that pops the top destination off the navigation stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class PersonalCoachBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
