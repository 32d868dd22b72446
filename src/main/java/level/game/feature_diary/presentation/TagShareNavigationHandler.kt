/*
 * Logs a page visit for the tag or share screen, then navigates there from the diary answer flow.
 */
package level.game.feature_diary.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class TagShareNavigationHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) {
    operator fun invoke(screenName: Screens) {
        when (screenName) {
            Screens.DiaryTagScreen -> {
                eventHelper.pageVisitEvent("Category", "Diary Answer")
            }
            Screens.DiaryShareScreen -> {
                eventHelper.pageVisitEvent("Diary Share", "Diary Answer")
            }
            else -> {}
        }
        // The share screen replaces the current destination, since it is popped first, while the
        // tag screen and others are pushed on top of it.
        if (screenName is Screens.DiaryShareScreen) {
            navController.popBackStack()
        }
        navController.safeNavigate(screenName)
    }
}
