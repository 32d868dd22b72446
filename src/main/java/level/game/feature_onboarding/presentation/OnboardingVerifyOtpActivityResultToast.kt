/*
 * Shows a short "Invalid OTP" toast through the held context on every invocation, taking no
 * arguments.
 */
package level.game.feature_onboarding.presentation

import android.content.Context
import android.widget.Toast

private class OnboardingVerifyOtpActivityResultToast(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // The toast is built and shown in one chained call.
        Toast.makeText(
            context,
            "Invalid OTP",
            Toast.LENGTH_SHORT
        ).show()
    }
}
