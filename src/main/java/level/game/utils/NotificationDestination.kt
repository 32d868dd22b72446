/*
 * Route content for the notification preferences screen. It passes the screen the shared
 * eventHelper and a back callback that pops this entry off navController.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_settings.NotificationPreferences
import level.game.level_core.data.EventHelper

internal class NotificationDestination(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        NotificationPreferences(
            eventHelper = eventHelper,
            onBack = NotificationBackAction(
                navController = navController,
            )
        )
    }
}
