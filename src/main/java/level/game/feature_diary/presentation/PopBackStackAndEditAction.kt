/*
 * Replaces the current destination with a diary edit screen.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class PopBackStackAndEditAction(private val navController: NavHostController) {
    operator fun invoke() {
        // Popping before navigating keeps the new edit screen from stacking above the one it
        // replaces.
        navController.popBackStack()
        navController.safeNavigate(Screens.DiaryEditScreen())
    }
}
