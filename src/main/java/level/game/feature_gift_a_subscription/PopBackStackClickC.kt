/*
 * Pops the top back stack entry by calling popBackStack directly, not the safePopBackStack
 * extension.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

private class PopBackStackClickC(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
