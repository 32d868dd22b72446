/*
 * Handles a See All request for a titled activity list. It stores the title and the list in the
 * given LevelContext, logs a page-visit event and a button-click event under "Music", and then
 * navigates to the See All screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

class SeeAllDestination(private val eventHelper: EventHelper, private val navController: NavHostController) :
    (String, List<ActivityResponse>, LevelContext) -> Unit {
    override fun invoke(title: String, activityList: List<ActivityResponse>, levelContext: LevelContext) {
        // Runs before navigation, so the items are already stored when the See All screen opens.
        levelContext.updateSeeAllItem(title, activityList)
        eventHelper.pageVisitEvent("See All", "Music", title)
        eventHelper.buttonClickedEvent("See All", "Music", title)
        navController.safeNavigate(Screens.SeeAllScreen)
    }
}
