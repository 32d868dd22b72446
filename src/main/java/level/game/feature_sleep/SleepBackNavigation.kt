/*
 * Pops the navigation back stack each time it is invoked, so it works as a no-argument back
 * callback.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController

class SleepBackNavigation(
    private val navController: NavHostController
) : () -> Unit {
    
    override fun invoke() {
        navController.popBackStack()
    }
}
