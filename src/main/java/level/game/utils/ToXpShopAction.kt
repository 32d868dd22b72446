/*
 * Records a shop page visit and flags activities data for refresh. It then clears the back stack
 * through the home screen and opens the XP shop, passing the scratch card source.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class ToXpShopAction(
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            "LSM shop",
            "XP Scratch Card"
        )
        levelContext.toggleRefreshActivitiesData(true)
        // Drop the home screen and everything above it before opening the shop
        navController.popBackStack<Screens.HomeScreen>(inclusive = true)
        navController.safeNavigate(
            Screens.XpShop("XP Scratch Card")
        ) {
            // Popping up to the shop route inclusively replaces any existing shop entry, so only
            // one copy stays on the stack.
            popUpTo(route = Screens.XpShop("XP Scratch Card")) {
                inclusive = true
            }
        }
    }
}
