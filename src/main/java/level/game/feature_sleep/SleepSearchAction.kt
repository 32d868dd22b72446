/*
 * Logs analytics for a search tap on the sleep-meditation screen, then opens the search screen,
 * with the tag as the selected category when one is given.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SleepSearchAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : ((String) -> Unit) {

    override fun invoke(tag: String) {

        // An empty tag is logged as a plain Search button press, and any other tag is logged as a
        // category change that carries that tag.
        if (tag == "")
            eventHelper.buttonClickedEvent(
                buttonName = "Search",
                imFrom = "Sleep Meditation"
            )
        else
            eventHelper.buttonClickedEvent(
                imFrom = "Sleep Meditation",
                buttonName = "Category Changed",
                subSection = tag
            )
        // The page visit is logged on both paths before navigating, and the tag is passed as the
        // sub-section even when it is empty.
        eventHelper.pageVisitEvent(
            pageName = "Search",
            imFrom = "Sleep Meditation",
            subSection = tag
        )
        // The tag is passed only when non-empty. Both paths open the search screen at activityType
        // 5.
        if (tag.isNotEmpty()) {
            navController.safeNavigate(
                Screens.SearchScreen(
                    selectedCategory = tag,
                    activityType = 5
                )
            )
        } else {
            navController.safeNavigate(
                Screens.SearchScreen(activityType = 5)
            )

        }
    }

}
