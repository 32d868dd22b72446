/*
 * Logs a My Download button click and page visit with "Sleep" as the origin, then opens the
 * downloads route for activity type 5; as a () -> Unit it can be passed wherever a no-argument
 * callback is expected.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class SleepDownloadsAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent(
            buttonName = "My Download",
            imFrom = "Sleep",
        )

        eventHelper.pageVisitEvent(
            pageName = "My Download",
            imFrom = "Sleep",
        )

        navController.safeNavigate(Screens.DownloadsNavigation(activityType = 5))
    }
}
