/*
 * Returns a handler for a search or category change. It logs either a search click or a
 * category-change click, logs a search page visit, then opens the search screen with activity type
 * 1.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun searchChange(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = { it: String ->
    if(it == "") {
        // Empty input means a plain search, so no category is logged with the click.
        eventHelper.buttonClickedEvent("Search",
            "Body")
    } else {
        eventHelper.buttonClickedEvent("Category Changed",
            "Body", it
        )
    }
    eventHelper.pageVisitEvent(
        "Search",
        "Body", it
    )

    if (it.isNotEmpty()) {
        // Both branches use activity type 1. The category is passed only when it is non-empty.
        navHostController.safeNavigate(Screens.SearchScreen(
            activityType = 1,
            selectedCategory = it
        ))
    } else {
        navHostController.safeNavigate(Screens.SearchScreen(
            activityType = 1
        ))
    }
}
