/*
 * Callback that pops the top entry off the given navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

class DownloadsNavigation144(
    private val navController: NavHostController
):()->Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
