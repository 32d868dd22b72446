/*
 * Navigation options that clear everything above the home screen while home stays on the stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val HomeScreenPopUpNavigation: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.HomeScreen()) {
        inclusive = false
    }
}
