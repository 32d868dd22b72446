/*
 * Pops back through the pending screen and removes it too. Unlike PendingNavOptions, it does not
 * set single top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PendingPopUpOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.PaymentPendingScreen, InclusivePopUpToPendingScreen)
    }
}
