/*
 * Logs a page visit and then a button click, both named "Sleep Music" under "Sleep", and then
 * navigates to the sleep music screen through safeNavigate.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NavigateToSleepMusic(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Sleep Music", "Sleep")
        eventHelper.buttonClickedEvent("Sleep Music", "Sleep")
        navController.safeNavigate(Screens.SleepMusicScreen)
    }
}
