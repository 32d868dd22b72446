/*
 * Nav options for the pending screen. They remove any existing pending entry, including the entry
 * itself, and launch the new one single top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PendingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.PaymentPendingScreen, InclusivePopUpToPending)
        options.launchSingleTop = true
    }
}
