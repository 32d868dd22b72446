/*
 * Shows the personal coach destination by passing the current back stack entry to a remembered
 * PersonalCoachRoute.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

/** The personal coach destination's body, as LevelNavGraph calls it. */
@Composable
internal fun AnimatedContentScope.PersonalCoachContent(navController: NavHostController, eventHelper: EventHelper) {
    // The entry is read once and kept. If there is none, nothing is drawn.
    val entry = remember { navController.currentBackStackEntry } ?: return
    // Built again only if the controller or event helper changes.
    val route = remember(navController, eventHelper) { PersonalCoachRoute(navController, eventHelper) }
    route(this, entry)
}
