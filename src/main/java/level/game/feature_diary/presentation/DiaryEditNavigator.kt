/*
 * Opens a diary edit screen built with its default arguments, whatever string the caller supplies.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class DiaryEditNavigator(private val navController: NavHostController) {
    operator fun invoke(it: String) {
        navController.safeNavigate(Screens.DiaryEditScreen())
    }
}
