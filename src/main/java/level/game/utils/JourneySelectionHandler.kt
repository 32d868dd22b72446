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
        // Only the active-journey screen navigates. Otherwise just the page visit is logged.
        if (activeJourneyScreen) {
            eventHelper.pageVisitEvent(
                destinationName = "Journey Selection",
                sourceName = "Today"
            )
            // The current screen is popped first. Then popUpTo drops any existing OldOnboarding
            // entry before the new one is added.
            navController.popBackStack()
            navController.safeNavigate(
                graphDirections = Screens.OldOnboarding(journeyId),
                navOptionsBuilder = PopUpToOldOnboarding
            )
        } else {
            eventHelper.pageVisitEvent(destinationName = "Journey", sourceName = "Today")
        }

    }
}
