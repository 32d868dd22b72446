/*
 * Function object that opens the coach details screen for a given coach id and coach name.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class CoachDetailsNavigator(
    private val navHostController: NavHostController,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, coachName: String) {
        // The numeric id is sent as text, and the third argument is the fixed label "Course
        // Details".
        navHostController.safeNavigate(Screens.CoachDetailsScreen(id.toString(), coachName, "Course Details"))
    }
}
