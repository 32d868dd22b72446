/*
 * A no-argument click callback for the favorites entry: it records a button click and a page visit
 * labelled "My Favorite" under "Music", then opens the favorites screen.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class FavoritesNavigation(private val eventHelper: EventHelper, private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        // Both events are sent before the navigation call, click first.
        eventHelper.buttonClickedEvent("My Favorite", "Music")
        eventHelper.pageVisitEvent("My Favorite", "Music")
        // activityType 3 is the same value SearchNavigation passes.
        navHostController.safeNavigate(
            Screens.FavoritesScreen(
                activityType = 3
            )
        )
    }
}
