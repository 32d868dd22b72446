package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class InsightsStreakAction(private val eventHelper: EventHelper,private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Streak", "Today", "Toolbar")
        eventHelper.pageVisitEvent("Insight", "Today")
        // Same destination as the Insights explore action. The click is logged as Streak, the page
        // as Insight.
        navController.safeNavigate(Screens.InsightsParent())
    }
}
