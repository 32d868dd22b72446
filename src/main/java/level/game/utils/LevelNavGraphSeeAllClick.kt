/*
 * Returns a handler that stores the title and activity list in the shared level context, logs
 * see-all events under Sleep, then navigates to the see-all screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.extensions.safeNavigate

/**
 * The list is not passed as a route argument. It reaches the next screen only through the level
 * context, which is updated before navigating.
 */
fun seeAllClick(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = { title: String, dataModels: List<ActivityResponse>, levelContext: LevelContext ->
    levelContext.updateSeeAllItem(title, dataModels)
    eventHelper.pageVisitEvent(
        "See All",
        "Sleep",
        title
    )
    eventHelper.buttonClickedEvent(
        "See All",
        "Sleep",
        title
    )
    navHostController.safeNavigate(
        Screens.SeeAllScreen
    )
}
