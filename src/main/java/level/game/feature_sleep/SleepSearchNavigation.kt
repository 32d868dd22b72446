/*
 * Logs analytics and opens the search screen for activity type 5, with an optional category tag.
 * An empty tag is logged as a plain Search button click, and a non-empty tag as a Category Changed
 * click that carries the tag.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SleepSearchNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : (String) -> Unit {
    
    override fun invoke(tag: String) {
        // This == "" check and the isNotEmpty check below test the same condition, so the logged
        // button and the chosen route always agree.
        if (tag =="")
        {
            eventHelper.buttonClickedEvent(
                buttonName = "Search",
                imFrom = "Sleep Story",
            )
        }else{
            eventHelper.buttonClickedEvent(buttonName = "Category Changed",
                imFrom = "Sleep Story",tag)
        }
        // The page visit is logged in both cases, and the tag is passed as it is even when empty.
        eventHelper.pageVisitEvent(
            pageName = "Search",
            imFrom = "Sleep Story",
            tag
        )
        // An empty tag opens search without selectedCategory instead of passing an empty value.
        if(tag.isNotEmpty()) {
            navController.safeNavigate(Screens.SearchScreen(activityType = 5, selectedCategory = tag))
        }else{
            navController.safeNavigate(Screens.SearchScreen(activityType = 5))
        }
    }
}
