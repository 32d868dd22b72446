package level.game.utils

import androidx.navigation.NavHostController

/**
 * Binds the controller once and returns a reusable back action.
 */
val popBackStackAction: (NavHostController) -> () -> Unit = { navController: NavHostController ->
    {
        // The Boolean result is dropped, so an empty back stack is silently ignored.
        navController.popBackStack()
    }
}
