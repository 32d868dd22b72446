/*
 * Nav options that remove the home destination and everything above it, then launch home as a
 * single top entry.
 */
package level.game.feature_payments

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal object HomeEffectNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo(Screens.HomeScreen(), InclusivePopUpToHomeEffect)
        options.launchSingleTop = true
    }
}
