/*
 * Handles a "See All" tap for a titled list of activities. It stores the title and list in
 * levelContext and logs both a page-visit and a button-click event carrying the title. It then
 * navigates to SeeAllScreen.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

internal class SeeAllAction(private val levelContext: LevelContext, private val eventHelper: EventHelper, private val navController: NavHostController) : Function2<String, List<ActivityResponse>, Unit> {
    override fun invoke(title: String, activityList: List<ActivityResponse>) {
        // Screens.SeeAllScreen carries no arguments, so the title and list reach it only through
        // levelContext, and this call must come before the navigation.
        levelContext.updateSeeAllItem(title, activityList)
        eventHelper.pageVisitEvent(
            "See All",
            "Language",
            title
        )
        eventHelper.buttonClickedEvent(
            "See All",
            "Language",
            title
        )
        navController.safeNavigate(Screens.SeeAllScreen)
    }
}
