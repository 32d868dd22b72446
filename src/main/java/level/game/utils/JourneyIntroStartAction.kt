/*
 * Start callback for the journey intro. It logs the Start click and a page visit, then replaces
 * the intro with the journey screen for journeyId.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class JourneyIntroStartAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Start",
            imFrom = "Journey Intro"
        )
        eventHelper.pageVisitEvent(
            imFrom = "Journey",
            pageName = "Journey Intro"
        )
        // Popping before navigating removes the intro from the stack, so back from the journey
        // screen skips the intro.
        navController.popBackStack()
        navController.safeNavigate(
            route = Screens.JourneyScreen(
                journeyId = journeyId,
            )
        )
    }
}
