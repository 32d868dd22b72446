/*
 * Handles the Close button on the verification box: logs the click by phone or email mode, sets
 * the shared isVerificationBoxShow flag to true, then asks the root view model to close the box.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import level.game.event.HomeScreenState

class VerificationCloseAction(
    private val activity: MainActivity,
    private val rootState: State<HomeScreenState>,
    private val isVerificationBoxShow: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent(
            buttonName = "Close",
            imFrom = if (rootState.value.isForPhone) {
                "Phone Verification"
            } else {
                "Email Verification"
            },
            subSection = "Today",
        )
        isVerificationBoxShow.value = true
        activity.rootViewModel.closeVerificationBox()
    }
}
