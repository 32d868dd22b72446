/*
 * Turns an EventHelper and NavHostController into a Boolean callback that logs a Close click only
 * when given true, then always pops the back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

import level.game.level_core.data.EventHelper

class JourneyRatingCloseHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        if (p1) {
            eventHelper.buttonClickedEvent("Close", "Journey Rating")
        }
        navController.popBackStack()
    }
}
