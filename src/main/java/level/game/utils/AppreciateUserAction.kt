/*
 * Logs an appreciate button click on another user's profile, then asks the hall-of-fame view model
 * to appreciate the user whose id is read from the current state.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameState
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.level_core.data.EventHelper

internal class AppreciateUserAction(private val eventHelper: EventHelper,
                                   private val viewModel: HallOfFameViewModel,
                                   private val context: Context, private val state: State<HallOfFameState>,) : () -> Unit {
    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Appreciate User", "Other User's Profile")
        // The state value is read on each tap, so the id is current; a null anywhere in the chain
        // gives the text "null".
        viewModel.onEvents(HallOfFameEvents.AppreciateUser(state.value.userDetails?.userData?.uuid.toString(), context))
    }
}
