/*
 * Function object that navigates back by popping the top back-stack entry.
 */
package level.game.utils

import androidx.navigation.NavHostController

class FavouritesBackClick(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
