/*
 * Pops back to the add-category destination and removes it as well, because inclusive is true.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

class PopToAddCategoryAction(private val navController: NavHostController) {
    operator fun invoke() {
        navController.popBackStack(Screens.DiaryAddCategory, inclusive = true)
    }
}
