/*
 * Handles the Edit button on the verification box: logs a click labelled by phone or email mode,
 * then asks the root view model to re-enter verification details.
 */
package level.game

import androidx.compose.runtime.State

import level.game.event.HomeScreenState

class EditVerificationAction(
    private val activity: MainActivity,
    private val rootState: State<HomeScreenState>,
) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent(
            buttonName = "Edit",
            imFrom = if (rootState.value.isForPhone) {
                "Phone Verification"
            } else {
                "Email Verification"
            },
            subSection = "Today",
        )
        activity.rootViewModel.reEnterVerificationDetail()
    }
}
