/*
 * Wraps a navigation controller as a no-argument function; each call navigates to the diary
 * display screen through safeNavigate.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class DiaryDisplayNavigation(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(
            Screens.DiaryDisplayScreen
        )
    }
}
