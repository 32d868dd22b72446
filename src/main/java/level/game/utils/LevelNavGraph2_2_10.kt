/*
 * Opens the payment destination from the journey flow, passing false and the source label
 * "Journey" to PaymentParent.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class LevelNavGraph2_2_10(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.PaymentParent(false, "Journey"))
    }
}
