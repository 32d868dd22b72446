/*
 * Same inclusive popUpTo setting, used by PaymentHomeSafeNavigation for the payment route.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object InclusivePopUpToPayment : Function1<PopUpToBuilder, Unit> {
    override fun invoke(receiver: PopUpToBuilder) {
        receiver.inclusive = true
    }
}
