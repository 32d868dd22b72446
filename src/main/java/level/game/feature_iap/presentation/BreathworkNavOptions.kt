/*
 * Builds navigation options that pop the back stack up to the breathwork IAP screen, keeping that
 * screen on the stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens

internal val BreathworkNavOptions: (NavOptionsBuilder) -> Unit = { single ->
    single.popUpTo(Screens.BreathworkIapScreen(), PopUpToNotInclusive)
}
