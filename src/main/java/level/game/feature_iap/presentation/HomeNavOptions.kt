/*
 * Navigation options that pop the back stack up to the home screen, leaving home itself on the
 * stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val HomeNavOptions: (NavOptionsBuilder) -> Unit = { single ->
    single.popUpTo(Screens.HomeScreen(), HomePopUpToNotInclusive)
}
