/*
 * Pops the navigation back stack once each time it is invoked.
 */
package level.game.utils

import androidx.navigation.NavHostController

class MusicNavigationPopBack(
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}
