/*
 * Opens the XP shop with "Today" as its argument, then calls coinsIntroSeen on the root view
 * model.
 */
package level.game

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenXpShopAction(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.navController.safeNavigate(Screens.XpShop("Today"))
        activity.rootViewModel.coinsIntroSeen()
    }
}
