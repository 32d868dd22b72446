/*
 * Gives the same home-inclusive, single-top result as HomeEffectNavOptions, but uses
 * InclusivePopUpToHome for the pop-up step.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.HomeScreen(), InclusivePopUpToHome)
        options.launchSingleTop = true
    }
}
