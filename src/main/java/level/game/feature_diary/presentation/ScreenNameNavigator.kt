/*
 * Navigates by a raw route string, not a typed Screens value, through safeNavigate.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.extensions.safeNavigate

class ScreenNameNavigator(private val navController: NavHostController) {
    operator fun invoke(screenName: String) {
        navController.safeNavigate(screenName)
    }
}
