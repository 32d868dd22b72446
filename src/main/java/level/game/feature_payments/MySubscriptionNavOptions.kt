/*
 * Nav options used when opening the success screen: they pop back through the subscription parent,
 * removing it too, and launch single top.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object MySubscriptionNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(
            Screens.MySubscriptionParent,
            InclusivePopUpToSubscription
        )
        options.launchSingleTop = true
    }
}
