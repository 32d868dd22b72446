/*
 * Navigates to a diary screen, then logs a page visit for the edit or display screens, using the
 * prompt as the event detail.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class ScreenNavigationHandler(
    private val navController: NavHostController,
    private val eventHelper: EventHelper
) {
    operator fun invoke(screenName: Screens, prompt: String) {
        navController.safeNavigate(screenName)
        // Logging runs after navigation, and any other screen gets no event.
        when (screenName) {
            is Screens.DiaryEditScreen -> {
                // The source is "Diary History" only when the prompt is exactly that string;
                // otherwise it is "Diary".
                eventHelper.pageVisitEvent(
                    "Diary Answer",
                    if (prompt != "Diary History") "Diary" else "Diary History",
                    prompt
                )
            }
            Screens.DiaryDisplayScreen -> {
                eventHelper.pageVisitEvent(
                    "Diary Display",
                    "Diary",
                    prompt
                )
            }
            else -> {}
        }
    }
}
