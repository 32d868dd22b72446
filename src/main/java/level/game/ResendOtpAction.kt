/*
 * Handles Resend OTP: logs the click by verification mode, and only while no countdown is running
 * shows an "Email Sent" toast and asks the root view model to resend, toasting any message it
 * reports back.
 */
package level.game

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.State

import level.game.event.HomeScreenState

class ResendOtpAction(
    private val activity: MainActivity,
    private val context: Context,
    private val rootState: State<HomeScreenState>,
) : () -> Unit {
    override fun invoke() {
        activity.eventHelper.buttonClickedEvent(
            buttonName = "Resend OTP",
            imFrom = if (rootState.value.isForPhone) {
                "Phone Verification"
            } else {
                "Email Verification"
            },
            subSection = "Today",
        )
        // While startCountDown is true the click is still logged but nothing is resent and no
        // toast appears.
        if (!rootState.value.startCountDown) {
            Toast.makeText(
                context,
                "Email Sent",
                Toast.LENGTH_SHORT,
            ).show()
            activity.rootViewModel.OnResendOTPClicked(0) { toastMsg ->
                Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
