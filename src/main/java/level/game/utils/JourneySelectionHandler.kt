/*
 * Runs when the journey entry on the Today screen is chosen: with an active journey it logs the
 * selection page visit and replaces the current screen with onboarding; otherwise it only logs a
 * journey page visit.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class JourneySelectionHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String
) :
    (Boolean) -> Unit {
    override fun invoke(activeJourneyScreen: Boolean) {
        if (activeJourneyScreen) {
            eventHelper.pageVisitEvent(
                pageName = "Journey Selection",
                imFrom = "Today"
            )
            // After this pop, PopUpToOldOnboarding also clears any earlier onboarding entry and
            // everything above it before the new one is pushed.
            navController.popBackStack()
            navController.safeNavigate(
                route = Screens.OldOnboarding(journeyId),
                builder = PopUpToOldOnboarding
            )
        } else {
            eventHelper.pageVisitEvent(pageName = "Journey", imFrom = "Today")
        }

    }
}
