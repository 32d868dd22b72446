/*
 * Opens search from the mind section. It logs a Search button click and a Search page visit, both
 * tagged with the category. It then navigates to the search screen with activity type 2, the type
 * the meditation click action checks for series.
 */
package level.game.utils

import androidx.navigation.NavHostController

import kotlin.jvm.functions.Function0

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationSearchAction(
    private val eventHelper: EventHelper,
    private val category: String,
    private val navController: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "Search",
            imFrom = "Mind",
            subSection = category
        )
        eventHelper.pageVisitEvent(
            pageName = "Search",
            imFrom = "Mind",
            subSection = category
        )
        navController.safeNavigate(Screens.SearchScreen(activityType = 2))
    }
}
