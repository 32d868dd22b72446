/*
 * Shows the notification permission page for this destination. Whether its popup may appear comes
 * from the home screen state and is reread on every recomposition, and skipping pops back one
 * screen.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.event.HomeScreenState
import level.game.level_core.data.EventHelper

class LevelNavGraph2_19(
    private val state: HomeScreenState,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        NotiificationsPermPage(
            showPopup = state.canAskForNotificationPermission,
            skip = LevelNavGraph2_19_1(navController),
            eventHelper = eventHelper,
        )
    }
}
