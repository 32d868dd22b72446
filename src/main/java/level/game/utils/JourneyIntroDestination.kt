/*
 * Route content for the journey intro screen. It reads the journey id from the typed route and
 * builds the intro's back and start callbacks from the shared eventHelper and navController. Back
 * logs a page visit and pops the intro. Start logs a click and a visit, pops the intro, then opens
 * the journey screen with the same id.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.feature_today.presentation.screens.JourneyIntroScreen
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

internal class JourneyIntroDestination(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        val input = it.toRoute<Screens.JourneyIntroScreen>()
        // A missing id defaults to "1", the same default JourneyDestination uses.
        val journeyId = input.journeyId ?: "1"

        JourneyIntroScreen(
            backAction = JourneyIntroDoneAction(
                eventHelper = eventHelper,
                navController = navController
            ),
            startAction = JourneyIntroStartAction(
                eventHelper = eventHelper,
                navController = navController,
                journeyId = journeyId,
            )
        )
    }
}
