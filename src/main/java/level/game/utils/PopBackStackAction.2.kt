package level.game.utils

import androidx.navigation.NavHostController

/**
 * Pop back stack action
 */
internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    
    override fun invoke() {
        // The Boolean result is discarded, so a pop with nothing to pop does nothing visible.
        navController.popBackStack()
    }
}
