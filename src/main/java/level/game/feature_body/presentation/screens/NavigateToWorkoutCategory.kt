/*
 * Moves from one workout category to another and logs the visit. Only premium users are navigated;
 * other users get just the analytics event.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class NavigateToWorkoutCategory(
    private val eventHelper: EventHelper,
    private val category:String,
    private val levelContext: LevelContext,
    private val navHostController: NavHostController
) : (String) -> Unit {
    /**
     * The parameter category is the destination and shadows the field. this.category is the
     * category the user came from, and both are logged.
     */
    override fun invoke(category: String) {
        eventHelper.pageVisitEvent(
            "Workout Category Details",
            this.category,
            category
        )
        if (levelContext.isCurrentUserPremium.value) {
            // Popping first removes the current category screen, so switching replaces it instead
            // of stacking another one.
            navHostController.popBackStack()
            navHostController.safeNavigate(Screens.WorkoutCategoryDetails(category))
        }
    }
}
