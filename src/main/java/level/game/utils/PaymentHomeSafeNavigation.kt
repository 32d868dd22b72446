/*
 * Options for the payment return route: pop up to and including the home screen, through
 * InclusivePopUpToPayment.
 */
package level.game.utils

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object PaymentHomeSafeNavigation : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(receiver: NavOptionsBuilder) {
        receiver.popUpTo(Screens.HomeScreen(), InclusivePopUpToPayment)
    }
}
