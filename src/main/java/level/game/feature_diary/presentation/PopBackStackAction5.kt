/*
 * Pops the top destination off the navigation back stack when invoked.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController

class PopBackStackAction5(private val navController: NavHostController) {
    operator fun invoke() {
        navController.popBackStack()
    }
}
