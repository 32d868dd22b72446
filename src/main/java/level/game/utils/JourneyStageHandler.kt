/*
 * Given a stage id, logs a stage page visit from Journey and opens the milestone screen for that
 * stage of the constructor's journey with forShareOnly set to true; unlike the other handlers, it
 * logs no button click.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class JourneyStageHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val journeyId: String
) :
    (String) -> Unit {
    override fun invoke(stageId: String) {
        eventHelper.pageVisitEvent(
            pageName = "Journey Stage",
            imFrom = "Journey"
        )
        navController.safeNavigate(
            route = Screens.JourneyMilestoneScreen(
                journeyId = journeyId,
                stageId = stageId,
                forShareOnly = true
            )
        )
    }
}
