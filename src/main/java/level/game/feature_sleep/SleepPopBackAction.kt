/*
 * Function object that pops the top destination off the held navigation back stack.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController

internal class SleepPopBackAction(
    private val navController: NavHostController
) : (() -> Unit) {
    override fun invoke() {
        navController.popBackStack()
    }

}
