/*
 * Navigates to the payment screen with the origin "Sleep". Unlike PaymentSleepMusicNavigation, it
 * logs no analytics event.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class OpenPaymentParent(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.PaymentParent(imFrom = "Sleep"))
    }
}
