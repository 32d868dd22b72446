package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

private object PendingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // Clears any earlier pending screen first, so only one copy stays stacked.
        options.popUpTo(
            route = Screens.PaymentPendingScreen,
            popUpToBuilder = PendingPopUp,
        )
        options.launchSingleTop = true
    }
}
