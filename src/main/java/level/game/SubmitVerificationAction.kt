/*
 * Handles the Submit button in two stages chosen by verificationStep: at step 2 it logs a Submit
 * click and verifies the entered code, otherwise it logs a phone or email click and submits the
 * address or number. Either way, result messages from the view model are toasted and keyboard
 * focus is cleared.
 */
package level.game

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager

import level.game.event.HomeScreenState

class SubmitVerificationAction(
    private val activity: MainActivity,
    private val focusManager: FocusManager,
    private val rootState: State<HomeScreenState>,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        if (rootState.value.verificationStep == 2) {
            activity.eventHelper.buttonClickedEvent(
                buttonName = "Submit",
                imFrom = "Today",
            )
            activity.rootViewModel.verifyCode { toastMsg ->
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
            }
        } else {
            activity.eventHelper.buttonClickedEvent(
                buttonName = if (rootState.value.isForPhone) {
                    "Phone Verification"
                } else {
                    "Email Verification"
                },
                imFrom = "Today",
            )
            activity.rootViewModel.verifyEmailOrPhone { toastMsg ->
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
            }
        }
        // Runs on both branches, right after the view model call has been started.
        focusManager.clearFocus()
    }
}
