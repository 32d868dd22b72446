/*
 * Handles an affirmation tap from Today. It logs the click with the caller's sub-section, logs a
 * page visit, then opens the affirmation screen, passing true only for the scratch variant.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class AffirmationAction(private val eventHelper: EventHelper,private val navController: NavHostController ) : (Boolean, String) -> Unit {
    override fun invoke(scratch: Boolean, subSection: String) {
        eventHelper.buttonClickedEvent("Affirmation", "Today", subSection)
        // Scratch taps log a separate page name.
        if (scratch) {
            eventHelper.pageVisitEvent("Affirmation Scratch", "Today")
            navController.safeNavigate(Screens.AffirmationParent(true))
        } else {
            eventHelper.pageVisitEvent("Affirmation", "Today")
            navController.safeNavigate(Screens.AffirmationParent())
        }

    }
}
