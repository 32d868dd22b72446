/*
 * Packages reminder navigation as a no-argument function value that calls safeNavigate on the held
 * controller with Screens.ReminderNavigation.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

/** Navigates to the Level reminder flow. */
class ReminderNavigationAction(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.safeNavigate(Screens.ReminderNavigation)
    }

}
