/*
 * Sends the user to the home screen with HomeEffectNavOptions, which clears the back stack down
 * through any existing home entry.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class HomeEffectAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.HomeScreen(), HomeEffectNavOptions)
    }
}
