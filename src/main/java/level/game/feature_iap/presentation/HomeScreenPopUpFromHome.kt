/*
 * Navigation options that pop screens above the home screen off the back stack, keeping home
 * itself.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val HomeScreenPopUpFromHome: NavOptionsBuilder.() -> Unit = {
    popUpTo(Screens.HomeScreen()) {
        // Not inclusive, so HomeScreen stays as the top entry before the new route is pushed.
        inclusive = false
    }
}
