/*
 * Navigates to the payment-successful screen and uses TemplatePopUpOptions to clear the back stack
 * up to and including the template screen.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

private class PaymentSuccessClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.GiftSubscriptionPaymentSuccessfulScreen(), TemplatePopUpOptions)
    }
}
