/*
 * A one-argument callback that opens the search screen for a category and logs which entry was
 * used: an empty category counts as a plain search, and any other value counts as a category
 * change.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class SearchNavigation(private val eventHelper: EventHelper, private val navHostController: NavHostController) : (String) -> Unit {
    override fun invoke(it: String) {
        // For example, "" logs a "Search" click, while "Focus" logs "Category Changed" with
        // "Focus"; either way the page visit carries the category.
        if (it == "") {
            eventHelper.buttonClickedEvent("Search", "Music")
        } else {
            eventHelper.buttonClickedEvent("Category Changed", "Music", it)
        }
        eventHelper.pageVisitEvent("Search", "Music", it)
        // Uses the same activityType 3 that FavoritesNavigation passes.
        navHostController.safeNavigate(
            Screens.SearchScreen(
                activityType = 3, selectedCategory = it
            )
        )
    }
}
