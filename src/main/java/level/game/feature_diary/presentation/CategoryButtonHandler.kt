/*
 * Navigates to the chosen diary screen and logs a button click only when the target is the
 * add-category screen.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class CategoryButtonHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) {
    operator fun invoke(screenName: Screens, buttonName: String) {
        // Every other target is navigated to without any analytics event.
        if (screenName == Screens.DiaryAddCategory) {
            eventHelper.buttonClickedEvent(buttonName, "Diary", "Category")
        }
        navController.safeNavigate(screenName)
    }
}
