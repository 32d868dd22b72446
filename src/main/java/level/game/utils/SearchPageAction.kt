/*
 * Opens search from the Mind section. It first logs a "Search" page visit tagged "Mind" and
 * "Language", then navigates to a SearchScreen built with the argument 2.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SearchPageAction(private val eventHelper: EventHelper, private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            "Search",
            "Mind",
            "Language"
        )
        navController.safeNavigate(Screens.SearchScreen(2))
    }
}
