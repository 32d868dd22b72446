/*
 * Opens a workout category from the Body section. It logs a Technique button click and a category
 * page visit before navigating to the category details screen.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class CategoryClickHandler(
    private val eventHelper: EventHelper,
    private val navHostController: NavHostController
) : (String) -> Unit {
    override fun invoke(category: String) {
        eventHelper.buttonClickedEvent(
            buttonName = "Technique",
            imFrom = "Body",
            subSection = category
        )
        // Unlike the click event, the page visit is logged with imFrom set to Explore; both events
        // put the category in subSection.
        eventHelper.pageVisitEvent(
            pageName = "Workout Category Details",
            imFrom = "Explore",
            subSection = category
        )
        navHostController.safeNavigate(
            Screens.WorkoutCategoryDetails(
                category = category
            )
        )
    }
}
