/*
 * Returns a click handler that logs a My Favorite click and page visit from Sleep, then opens the
 * favorites screen with activity type 5, not the Body variant's 1.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun favoritesSleepClick(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = {
    // on Sleep Click
    eventHelper.buttonClickedEvent("My Favorite", "Sleep")
    eventHelper.pageVisitEvent("My Favorite", "Sleep")
    navHostController.safeNavigate(
        Screens.FavoritesScreen(
            activityType = 5
        )
    )
}
