/*
 * Navigation options that pop the back stack up to the payment-failure screen, removing it too via
 * FailurePopUp, and launch single-top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

private object FailureNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            route = Screens.PaymentFailureScreen,
            popUpToBuilder = FailurePopUp,
        )
        options.launchSingleTop = true
    }
}
