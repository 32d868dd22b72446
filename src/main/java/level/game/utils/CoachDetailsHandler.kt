/*
 * A two-argument callback that tags both events with the coach name and then opens the coach
 * details route for that coach id and name.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class CoachDetailsHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) :
    (String, String) -> Unit {
    override fun invoke(coachId: String, coachName: String) {
        // The coach name is the third, positional argument of each event call.
        eventHelper.buttonClickedEvent("Coach", "Journey", coachName)
        eventHelper.pageVisitEvent("Coach Details", "Journey", coachName)

        navController.safeNavigate(
            route = Screens.CoachDetailsScreen(coachId, coachName)
        )
    }
}
