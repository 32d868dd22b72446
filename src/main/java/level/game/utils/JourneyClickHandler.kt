/*
 * Handles the Journey button: it logs the click, then navigates to the journey screen for the
 * journey id currently held in the Today screen state.
 */
package level.game.utils

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import level.game.feature_today.presentation.states.TodayScreenState
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class JourneyClickHandler(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val todayScreenState: State<TodayScreenState>
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Journey", "Today")
        // State.value is read on each click rather than at construction, so the id is whatever the
        // state holds when the user taps.
        val journeyId = todayScreenState.value.journeyId
        navController.safeNavigate(Screens.JourneyScreen(journeyId.toString()))
    }
}
