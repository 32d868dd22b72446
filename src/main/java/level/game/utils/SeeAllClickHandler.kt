/*
 * A two-argument callback for a "See All" tap: it logs the click tagged "Trending", then passes
 * the activity name and list to the wrapped seeAllClicked callback along with the stored
 * LevelContext.
 */
package level.game.utils

import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse

class SeeAllClickHandler(private val eventHelper: EventHelper, private val seeAllClicked: (String, List<ActivityResponse>, level.game.level_core.components.LevelContext) -> Unit, private val levelContext: LevelContext) :
    (String, List<ActivityResponse>) -> Unit {
    override fun invoke(activityName: String, activityList: List<ActivityResponse>) {
        eventHelper.buttonClickedEvent("See All", "Music", "Trending")
        seeAllClicked(activityName, activityList, levelContext)
    }
}
