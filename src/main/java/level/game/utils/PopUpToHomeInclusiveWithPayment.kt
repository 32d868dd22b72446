/*
 * Same inclusive pop as PopUpToHomeInclusive, used for the payment-bound Home route.
 */
package level.game.utils

import androidx.navigation.PopUpToBuilder

object PopUpToHomeInclusiveWithPayment : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
