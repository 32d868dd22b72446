/*
 * Pops the back stack through the shared safePopBackStack extension whenever it is invoked as a
 * no-argument click callback.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.extensions.safePopBackStack

private class BackClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safePopBackStack()
    }
}
