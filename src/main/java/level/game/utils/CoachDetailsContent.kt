/*
 * Draws the coach-details destination by handing the current back stack entry to a remembered
 * CoachDetailsDestination.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

/** The root coach-details destination's body, as LevelNavGraph calls it. */
@Composable
internal fun AnimatedContentScope.CoachDetailsContent(navController: NavHostController, eventHelper: EventHelper) {
    // Nothing is drawn while the back stack is empty.
    val entry = navController.currentBackStackEntry ?: return
    // Keyed on both arguments, so a new controller or helper builds a new destination object.
    val destination = remember(navController, eventHelper) { CoachDetailsDestination(navController, eventHelper) }
    destination(this, entry)
}
