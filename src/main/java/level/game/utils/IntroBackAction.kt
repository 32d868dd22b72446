/*
 * Pops the navigation back stack's top entry; IntroDestination uses it as the intro page's back
 * callback.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class IntroBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
