/*
 * Opens the starter kits screen through safeNavigate with a default-constructed route; no
 * analytics event is logged for this click.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class StarterKitsClickHandler(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.safeNavigate(Screens.StarterKitsScreen())
    }
}
