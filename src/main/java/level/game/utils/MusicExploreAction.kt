/*
 * Works as a no-argument callback. It logs a Today button click and a page visit, both with the
 * Explore sub-section, then opens the music section.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class MusicExploreAction(private val eventHelper: EventHelper,private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Music", "Today", "Explore")
        eventHelper.pageVisitEvent("Music", "Today", "Explore")
        navController.safeNavigate(Screens.MusicParent)
    }
}
