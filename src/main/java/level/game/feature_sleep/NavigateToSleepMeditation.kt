/*
 * Logs a page visit and then a button click, both named "Sleep Meditation" under "Sleep", and then
 * navigates to the sleep meditation screen through safeNavigate.
 */
package level.game.feature_sleep

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class NavigateToSleepMeditation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Sleep Meditation", "Sleep")
        eventHelper.buttonClickedEvent("Sleep Meditation", "Sleep")
        navController.safeNavigate(Screens.SleepMeditationScreen)
    }
}
