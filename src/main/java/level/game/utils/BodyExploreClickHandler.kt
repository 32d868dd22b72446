/*
 * Handles the Body explore tap on the Today screen: it logs a button click and a page visit, then
 * navigates to the BodyParent screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class BodyExploreClickHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.apply {
            buttonClickedEvent("Body", "Today", "Explore")
            pageVisitEvent("Body", "Today", "Explore")
            // Navigation comes after both events are sent.
            navController.safeNavigate(Screens.BodyParent)
        }
    }
}
