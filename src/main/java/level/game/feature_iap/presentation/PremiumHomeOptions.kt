/*
 * Function-object form of navigation options that pop back to the home screen while keeping home
 * on the stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

/**
 * Premium home options
 */
internal object PremiumHomeOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(Screens.HomeScreen()) {
            inclusive = false
        }
    }
}
