/*
 * Returns a click handler that logs a My Download button click and page visit from Body, then
 * navigates to the downloads graph with argument 1.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

fun downloadsClick(
    eventHelper: EventHelper,
    navHostController: NavHostController
) = {
    eventHelper.buttonClickedEvent("My Download", "Body")
    eventHelper.pageVisitEvent("My Download", "Body")
    navHostController.safeNavigate(Screens.DownloadsNavigation(1))
}
