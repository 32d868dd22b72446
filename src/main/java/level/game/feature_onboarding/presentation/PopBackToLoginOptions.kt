/*
 * Pops the back stack down to and including the login options screen, so that screen is removed as
 * well.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

private class PopBackToLoginOptions(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(route = Screens.OnbLoginOptions, inclusive = true)
    }
}
