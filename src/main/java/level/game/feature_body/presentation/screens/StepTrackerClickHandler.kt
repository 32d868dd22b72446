/*
 * Handles a tap on the step tracker. It logs a Step Tracker button click and a Step Counter
 * Details page visit, then navigates to the steps screen.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class StepTrackerClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Step Tracker",
            imFrom = "Body"
        )
        // Only the page visit carries the Step Tracker subsection.
        eventHelper.pageVisitEvent(
            pageName = "Step Counter Details",
            imFrom = "Body",
            subSection = "Step Tracker"
        )
        navHostController.safeNavigate(
            Screens.StepsScreen
        )
    }
}
