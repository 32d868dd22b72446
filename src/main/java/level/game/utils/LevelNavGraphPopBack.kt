/*
 * Returns a handler that pops the top back stack entry.
 */
package level.game.utils

import androidx.navigation.NavHostController

fun popBack(
    navHostController: NavHostController
): () -> Unit = {
    navHostController.popBackStack()
}
