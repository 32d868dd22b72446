/*
 * Navigates to the payment screen through safeNavigate and always tags the entry point as Sleep
 * Music. Unlike the download dialog's confirm action, it logs no page-visit event.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class SleepPaymentHandler(
    private val navController: NavHostController
) : () -> Unit {
    
    override fun invoke() {
        navController.safeNavigate(
            Screens.PaymentParent(
                imFrom = "Sleep Music",
            )
        )
    }
}
