/*
 * Logs an unappreciate button click on another user's profile, then sends the view model an
 * unappreciate event for the user id in the current state.
 */
package level.game.utils

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameState
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel
import level.game.level_core.data.EventHelper

internal class UnappreciateUserAction(private val eventHelper: EventHelper,
                                     private val viewModel: HallOfFameViewModel,
                                     private val context: Context, private val state: State<HallOfFameState>,) : () -> Unit {
    override operator fun invoke() {
        eventHelper.buttonClickedEvent("Unappreciate User", "Other User's Profile")
        // The state value is read per tap, so the id is current; a null link gives "null".
        viewModel.onEvents(HallOfFameEvents.UnAppreciate(state.value.userDetails?.userData?.uuid.toString(), context))
    }
}
