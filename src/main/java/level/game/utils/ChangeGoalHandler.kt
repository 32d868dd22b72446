/*
 * A no-argument callback that records a goal-change click and a goal page visit, then replaces the
 * current screen with the onboarding route for this journey, opened with the string "true" as its
 * second argument.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class ChangeGoalHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String
) :
    () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Change My Goal",
            "Journey"
        )
        eventHelper.pageVisitEvent(
            pageName = "Journey Goal",
            "Journey"
        )
        // Popping first removes the current screen, so onboarding takes its place on the back
        // stack instead of stacking above it.
        navController.popBackStack()
        navController.safeNavigate(
            route = Screens.OldOnboarding(journeyId, "true")
        )
    }
}
