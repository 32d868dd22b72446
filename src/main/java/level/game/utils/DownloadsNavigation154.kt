/*
 * Callback that pops the top destination off the navigation back stack once.
 */
package level.game.utils

import androidx.navigation.NavHostController

class DownloadsNavigation154(private val navController: NavHostController): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
