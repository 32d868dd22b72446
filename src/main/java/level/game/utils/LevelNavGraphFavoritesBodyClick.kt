/*
 * Returns a click handler that logs a My Favorite button click and page visit from Body, then
 * opens the favorites screen with activity type 1.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun favoritesBodyClick(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = {
    eventHelper.buttonClickedEvent("My Favorite", "Body")
    eventHelper.pageVisitEvent("My Favorite", "Body")
    navHostController.safeNavigate(
        Screens.FavoritesScreen(
            activityType = 1
        )
    )
}
