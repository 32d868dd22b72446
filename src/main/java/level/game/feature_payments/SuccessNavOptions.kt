/*
 * Navigation options that pop the back stack up to the payment-success screen, removing it too via
 * SuccessPopUp, and launch single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object SuccessNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = Screens.PaymentSuccessScreen,
            popUpToBuilder = SuccessPopUp,
        )
        options.launchSingleTop = true
    }
}
