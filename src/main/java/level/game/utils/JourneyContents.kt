/*
 * Three composables, each drawing one journey-related destination by passing the current back
 * stack entry to a remembered destination object.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import level.game.level_core.data.EventHelper

/** The journey, journey intro and rating destinations' bodies, as LevelNavGraph calls them. */
@Composable
internal fun AnimatedContentScope.JourneyIntroScreenContent(eventHelper: EventHelper, navController: NavHostController) {
    // Nothing is drawn while the back stack is empty.
    val entry = navController.currentBackStackEntry ?: return
    // The remembered object is invoked in place with this animation scope and the entry. It is
    // rebuilt only when the controller or the event helper changes.
    remember(navController, eventHelper) { JourneyIntroDestination(eventHelper, navController) }(this, entry)
}

@Composable
internal fun AnimatedContentScope.JourneyRatingPageContent(navController: NavHostController, eventHelper: EventHelper) {
    val entry = navController.currentBackStackEntry ?: return
    val content = remember(navController, eventHelper) { JourneyRatingDestination(navController, eventHelper) }
    content(this, entry)
}

@Composable
internal fun AnimatedContentScope.JourneyScreenContent(navController: NavHostController, eventHelper: EventHelper) {
    val entry = navController.currentBackStackEntry ?: return
    remember(navController, eventHelper) { JourneyDestination(navController, eventHelper) }(this, entry)
}
