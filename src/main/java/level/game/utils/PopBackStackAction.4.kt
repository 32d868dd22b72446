package level.game.utils

import androidx.navigation.NavHostController

/**
 * The callback discards popBackStack's Boolean result to fit the Unit type.
 */
internal fun PopBackStackAction(
    navController: NavHostController
): () -> Unit {
    return {
        navController.popBackStack()
    }
}
