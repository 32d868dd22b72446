/*
 * Navigation options for the pending screen: clear back to and including any existing pending
 * screen, then open it single top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object PendingNavigationOptions : Function1<NavOptionsBuilder, Unit> {
    override operator fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screens.PaymentPendingScreen, PendingPopUpInclusive)
        builder.launchSingleTop = true
    }
}
