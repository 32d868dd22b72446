/*
 * Logs a page visit and then a button click, both named "Sleep Story" under "Sleep", and then
 * navigates to the sleep stories screen through safeNavigate.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NavigateToSleepStories(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Sleep Story", "Sleep")
        eventHelper.buttonClickedEvent("Sleep Story", "Sleep")
        navController.safeNavigate(Screens.SleepStoriesScreen)
    }
}
