/*
 * Back callback for the journey intro. It logs a "Journey Intro" page visit coming from "Today",
 * then pops the intro off the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

internal class JourneyIntroDoneAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent(
            imFrom = "Today",
            pageName = "Journey Intro"
        )
        navController.popBackStack()
    }
}
