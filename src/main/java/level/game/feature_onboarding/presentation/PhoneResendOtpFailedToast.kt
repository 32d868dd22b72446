/*
 * Wraps a context as a Boolean callback that shows a short "Failed to send OTP" toast.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

private class PhoneResendOtpFailedToast (private val toastContext: Context) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // Only a false argument displays the toast; true leaves the screen unchanged.
        if (!success) {
            Toast.makeText(
                toastContext,
                "Failed to send OTP",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
