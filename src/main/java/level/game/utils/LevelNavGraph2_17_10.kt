/*
 * An object of type () -> Unit: calling it logs a Search click and page visit under "Today", then
 * navigates to SearchScreen(0).
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NavigateToSearch(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Search", "Today")
        eventHelper.pageVisitEvent("Search", "Today")
        navController.safeNavigate(Screens.SearchScreen(0))
    }
}
