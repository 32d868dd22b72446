/*
 * Works as a no-argument callback. It logs a Today button click and a page visit, both with the
 * Explore sub-section, then opens the diary section.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class DiaryExploreAction(private val eventHelper: EventHelper,private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Diary", "Today", "Explore")
        eventHelper.pageVisitEvent("Diary", "Today", "Explore")
        navController.safeNavigate(Screens.DiaryParent)
    }
}
