/*
 * Navigation options block that pops the back stack up to and including the payment pending
 * screen.
 */
package level.game.feature_free_trial.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

object PaymentPendingNavigation: (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.popUpTo(Screens.PaymentPendingScreen) {
            inclusive = true
        }
    }
}
