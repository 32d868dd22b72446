/*
 * Opens the XP shop by passing the received string straight into the XpShop route; nothing is
 * logged.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class XpShopClickHandler(
    private val navController: NavHostController
) : (String) -> Unit {

    override fun invoke(list: String) {
        navController.safeNavigate(Screens.XpShop(list))
    }

}
