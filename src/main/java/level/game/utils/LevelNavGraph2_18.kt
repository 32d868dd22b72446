/*
 * Shows the premium push page for this destination; its buttons either log a visit and open
 * payment or go back one step.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User

class LevelNavGraph2_18(
    private val userData: User,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        PremiumPushPage(
            userName = userData.name?.split(" ")?.first() ?: "",
            letsDoItClick = LevelNavGraph2_18_2(eventHelper, navController),
            notNowClick = LevelNavGraph2_18_3(navController),
        )
    }
}
