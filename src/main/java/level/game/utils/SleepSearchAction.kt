/*
 * Handles a Sleep-tab search request as a (String) -> Unit callback. An empty string is logged as
 * a plain Search click and any other text as a Category Changed click carrying that text. It then
 * logs a Search page visit and opens the search route for activity type 5.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SleepSearchAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(searchText: String) {
        if (searchText == "") {
            eventHelper.buttonClickedEvent("Search", "Sleep")
        } else {
            eventHelper.buttonClickedEvent(
                buttonName = "Category Changed",
                imFrom = "Sleep",
                "$searchText",
            )
        }

        eventHelper.pageVisitEvent(
            pageName = "Search",
            imFrom = "Sleep",
            subSection = searchText,
        )

        // This test matches the logging branch above, so text logged as a category is the same
        // category preselected on the route.
        if (searchText.isNotEmpty()) {
            navController.safeNavigate(Screens.SearchScreen(activityType = 5, selectedCategory = searchText))
        } else {
            // With no category, selectedCategory is left to the route's default.
            navController.safeNavigate(Screens.SearchScreen(activityType = 5))
        }
    }
}
