/*
 * Opens the history screen as a no-argument callback. Both events carry the Toolbar sub-section,
 * but the click is logged as XP and the page visit as My History.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class HistoryAction(private val eventHelper: EventHelper,private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("XP", "Today","Toolbar")
        eventHelper.pageVisitEvent("My History", "Today","Toolbar")
        navController.safeNavigate(Screens.HistoryScreen)
    }
}
