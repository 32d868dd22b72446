/*
 * Pops the navigation back stack's top entry when invoked as a plain callback.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class CommunityBackAction(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
