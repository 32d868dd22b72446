/*
 * Exposes one back step on the nav controller as a no-argument function value for callers that
 * take a lambda.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        popBackStack()
    }

    private fun popBackStack() {
        navController.popBackStack()
    }
}
