/*
 * Opens the personal coach screen after logging a Today button click and a page visit. Unlike the
 * explore actions, neither event passes a sub-section.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class PersonalCoachAction(private val eventHelper: EventHelper, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Personal Coach", "Today")
        eventHelper.pageVisitEvent("Personal Coach", "Today")
        navController.safeNavigate(Screens.PersonalCoachScreen)
    }
}
