/*
 * Works as a no-argument callback for the Mind explore entry. It logs a Today button click and a
 * page visit, both with the Explore sub-section, then opens the main Mind screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class MindExploreAction(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Mind", "Today", "Explore")
        eventHelper.pageVisitEvent("Mind", "Today", "Explore")
        navController.safeNavigate(Screens.MindMainScreen)
    }
}
