/*
 * Wraps a context as a Boolean callback that shows a short "Failed to send OTP" toast.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

private class OnboardingVerifyOtpSendFailedToast(private val context: Context) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // A true argument shows nothing; only false triggers the toast.
        if (!it) {
            Toast.makeText(
                context,
                "Failed to send OTP",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
